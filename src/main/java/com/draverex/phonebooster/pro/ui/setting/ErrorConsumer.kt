/*
 * An RxJava Consumer whose accept ignores its argument; ERROR_HANDLER is one shared instance used
 * to swallow stream errors.
 */
package com.draverex.phonebooster.pro.ui.setting

import io.reactivex.functions.Consumer

internal class ErrorConsumer<T> : Consumer<T> {
    @Throws(Exception::class)
    override fun accept(s: T) {
    }

    companion object {
        val ERROR_HANDLER: ErrorConsumer<Any> =
            ErrorConsumer()
    }
}
