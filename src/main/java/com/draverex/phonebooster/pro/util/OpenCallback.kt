/*
 * Single-method callback that is invoked to perform an open action.
 */
package com.draverex.phonebooster.pro.util

interface OpenCallback {
    fun open()
}
