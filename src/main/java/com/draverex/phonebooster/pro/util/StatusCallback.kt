/*
 * Reports completion, or failure with an optional error message.
 */
package com.draverex.phonebooster.pro.util

/**
 * 状态回调
 */
interface StatusCallback {
    fun onCompleted()

    fun onFailed(errorMessage: String?)
}
