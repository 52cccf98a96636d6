package com.draverex.phonebooster.pro.ui.dialog

/**
 * Reads the message and discards it, so nothing is logged or rethrown.
 */
internal object ErrorMessageLogger : t.i.b<Throwable> {
    override
    fun a(error: Throwable) {
        error.message
    }

}
