/*
 * Casts each emitted value to Throwable and passes it to EventCallback.onError; with a null
 * listener the error is dropped.
 */
package com.draverex.phonebooster.pro.util

import io.reactivex.functions.Consumer

internal class ErrorForwardConsumer<T>(private val listener: EventCallback?) :
    Consumer<T> {
    override fun accept(value: T) {
        val throwable = value as Throwable
        if (listener != null) listener.onError(throwable)
    }

}
