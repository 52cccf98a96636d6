/*
 * Toggle callback: may intercept a requested toggle, then gets a result or a cancellation.
 */
package com.draverex.phonebooster.pro.util

interface ToggleCallback {
    fun onInterceptToggle(toggle: Boolean): Boolean
    fun onResult(success: Boolean?)
    fun onCancel()
}
