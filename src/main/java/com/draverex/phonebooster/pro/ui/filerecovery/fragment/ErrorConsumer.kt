/*
 * Error handler for Rx subscriptions that reads a Throwable's message and discards it, so stream
 * errors produce no visible effect.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.fragment

import io.reactivex.functions.Consumer

class ErrorConsumer<T> private constructor() : Consumer<T> {

    override fun accept(t: T) {
        val throwable = t as? Throwable
        throwable?.message
    }

    companion object {
        val instance = ErrorConsumer<Throwable>()
    }
}
