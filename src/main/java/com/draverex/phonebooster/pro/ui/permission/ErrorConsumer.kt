/*
 * Swallows RxJava errors: reads each throwable's message and discards it.
 */
package com.draverex.phonebooster.pro.ui.permission

import io.reactivex.functions.Consumer

object ErrorConsumer:Consumer<Throwable> {
    override fun accept(t: Throwable?) {
       t?.message
    }
}
