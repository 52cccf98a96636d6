/*
 * Holds an optional integer code with optional text, both read-only.
 */
package com.draverex.phonebooster.pro.util

class IntStringPair (val code: Int?, val text: String?)
