package com.draverex.phonebooster.pro.util

/** Receives the events of an RxBusUtils subscription, or the error that ended it. */
interface RxBusCallback {
    fun onSuccess(any: Any)
    fun onError(e: Throwable?)
}
