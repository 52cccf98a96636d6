package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.t.e_2

/**
 * Takes a nullable throwable and discards it without any handling.
 */
internal object CleanErrorIgnorer : e_2<Throwable> {
    override fun accept(throwable: Throwable?) {
    }
}
