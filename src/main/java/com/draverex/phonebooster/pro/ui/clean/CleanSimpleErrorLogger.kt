/*
 * Error consumer that reads the throwable's message and does nothing further.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal object CleanSimpleErrorLogger : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.message
    }
}
