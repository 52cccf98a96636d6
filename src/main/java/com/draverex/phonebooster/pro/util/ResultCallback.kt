/*
 * A single-method callback that delivers an Int result, which may be null.
 */
package com.draverex.phonebooster.pro.util

interface ResultCallback {
    fun onResult(result: Int?)
}
