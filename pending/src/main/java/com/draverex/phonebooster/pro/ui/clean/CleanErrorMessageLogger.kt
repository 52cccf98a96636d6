package com.draverex.phonebooster.pro.ui.clean

import t.i.b

/**
 * Swallows the throwable; the error is neither rethrown nor passed on.
 */
internal object CleanErrorMessageLogger : b<Throwable> {
    override fun a(t: Throwable) {
        t.message
    }
}
