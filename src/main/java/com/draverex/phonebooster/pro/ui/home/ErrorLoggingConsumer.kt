/*
 * RxJava Consumer that casts each value to Throwable and reads its message, discarding it; a
 * non-Throwable value throws ClassCastException.
 */
package com.draverex.phonebooster.pro.ui.home

import io.reactivex.functions.Consumer

internal class ErrorLoggingConsumer<T> : Consumer<T> {
    override fun accept(throwable: T) {
        throwable as Throwable
        throwable.message
    }

    companion object {
        @JvmField
        val loggingInstance = ErrorLoggingConsumer<Any>()
    }
}
