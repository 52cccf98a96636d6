/*
 * RxJava error consumer that reads the throwable's message and discards it.
 */
package com.draverex.phonebooster.pro.ui.security

import io.reactivex.functions.Consumer

object ThrowableLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.message
    }
}
