package com.draverex.phonebooster.pro.util

import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    /**
     * Errors stop here: nothing is rethrown and nothing is logged.
     */
    override fun accept(throwable: Throwable) {
        throwable.message
    }
}
