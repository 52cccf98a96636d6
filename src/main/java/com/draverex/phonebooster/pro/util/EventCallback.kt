package com.draverex.phonebooster.pro.util

/**
 * Receives the events of a bus subscription (PermissionSettingsHelper): each event, or the error
 * that ended the stream.
 */
interface EventCallback {
    fun onSuccess(data: Any?)
    fun onError(e: Throwable?)
}
