/*
 * Passes each emitted value unchanged to EventCallback.onSuccess, ignoring it when no listener is
 * set.
 */
package com.draverex.phonebooster.pro.util

import io.reactivex.functions.Consumer

internal class SuccessRelayConsumer<T>(private val listener: EventCallback?) :
    Consumer<T> {
    override fun accept(value: T) {
        if (listener != null) listener.onSuccess(value)
    }

}
