package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.t.e_2

/**
 * Swallows every throwable; nothing is rethrown or forwarded to the caller.
 */
internal object CleanErrorLogger : e_2<Throwable> {
    override fun accept(t: Throwable) {
        t.message
    }
}
