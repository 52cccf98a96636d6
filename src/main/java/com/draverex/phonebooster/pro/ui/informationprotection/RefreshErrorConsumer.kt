/*
 * Serves as the onError handler for refreshData's database query and only casts the value to
 * Throwable.
 */
package com.draverex.phonebooster.pro.ui.informationprotection

import io.reactivex.functions.Consumer

object RefreshErrorConsumer : Consumer<Any?> {
    override fun accept(t: Any?) {
        t as Throwable
    }
}
