package com.draverex.phonebooster.pro.ui.accelerate

import io.reactivex.functions.Consumer

/**
 * Error consumer that prints the stack trace.
 */
internal object ErrorPrinter : Consumer<Throwable> {

    /**
     * Only prints the trace. Nothing is rethrown or reported elsewhere.
     */
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
