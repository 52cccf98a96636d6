package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.t.e_2

/**
 * Swallows the throwable so the error goes no further downstream.
 */
internal object CleanSimpleErrorLogger : e_2<Throwable> {
    override fun accept(throwable: Throwable) {
        throwable.message
    }
}
