/*
 * Forwards an emitted Throwable to EventCallback.onError, or does nothing without a listener; a
 * value that is not a Throwable throws at the cast.
 */
package com.draverex.phonebooster.pro.util

import io.reactivex.functions.Consumer

internal class ErrorRelayConsumer<T>(private val listener: EventCallback?) :
    Consumer<T> {
    override fun accept(value: T) {
        val throwable = value as Throwable
        if (listener != null) listener.onError(throwable)
    }

}
