/*
 * Serves as the onError handler for a tapped row's deleteOneById call; it builds a message string
 * from the Throwable and keeps nothing.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import io.reactivex.functions.Consumer

object ClickDeleteErrorConsumer : Consumer<Any?> {
    override fun accept(t: Any?) {
        val s = "deleteOneById error >>> ${t as Throwable}"
    }
}
