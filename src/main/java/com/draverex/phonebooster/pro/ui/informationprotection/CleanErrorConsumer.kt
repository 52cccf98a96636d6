/*
 * Serves as the onError handler for the Clean button's bulk delete and only casts the value to
 * Throwable.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import io.reactivex.functions.Consumer

object CleanErrorConsumer : Consumer<Any?> {
    override fun accept(t: Any?) {
        t as Throwable
    }
}
