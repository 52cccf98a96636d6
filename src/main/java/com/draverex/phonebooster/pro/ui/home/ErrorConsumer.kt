/*
 * Error handler for Rx subscriptions that reads the throwable's message and discards it.
 */
package com.draverex.phonebooster.pro.ui.home

internal object ErrorConsumer :
    io.reactivex.functions.Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.message
    }
}
