/*
 * Single-method interface for something that can be opened on request.
 */
package com.draverex.phonebooster.pro.util

interface Openable {
    fun open()
}
