/*
 * Casts each emitted value to Throwable and calls onLoadFailed on the WhiteListCallback; the error
 * itself is not passed on.
 */
package com.draverex.phonebooster.pro.util

import io.reactivex.functions.Consumer

internal class ErrorHandlerConsumer<T>(private val callback: WhiteListCallback?) :
    Consumer<T> {
    override fun accept(value: T) {
        val throwable = value as Throwable
        callback?.onLoadFailed()
        throwable.message
    }

}
