/*
 * Serves as the error handler for the list screen's RxBus streams: ZERO handles the data-changed
 * stream and ONE the clean-complete stream. Both kinds only cast the value to Throwable.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import io.reactivex.functions.Consumer

class NoOpConsumer<T>(private val kind: Int) : Consumer<T> {
    override fun accept(t: T) {
        when (kind) {
            0 -> t as Throwable
            1 -> t as Throwable
        }
    }

    companion object {
        val ZERO = NoOpConsumer<Any>(0)
        val ONE = NoOpConsumer<Any>(1)
    }
}
