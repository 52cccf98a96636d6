/*
 * Serves as the onNext handler for the Clean button's bulk delete and only casts the result to
 * Boolean.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import io.reactivex.functions.Consumer

object DeleteResultConsumer : Consumer<Any?> {
    override fun accept(t: Any?) {
        t as Boolean
    }
}
