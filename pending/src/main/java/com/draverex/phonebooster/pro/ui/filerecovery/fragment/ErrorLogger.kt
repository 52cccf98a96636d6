package com.draverex.phonebooster.pro.ui.filerecovery.fragment

import io.reactivex.t.e_2

internal object ErrorLogger : e_2<Throwable?> {
    /**
     * Reads the message but does nothing with it, so subscription errors are swallowed.
     */
    override fun accept(error: Throwable?) {
        error?.message
    }
}
