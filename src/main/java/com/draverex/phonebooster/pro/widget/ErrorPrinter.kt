/*
 * RxJava error consumer that prints the stack trace of every throwable it receives.
 */
package com.draverex.phonebooster.pro.widget

import io.reactivex.functions.Consumer

object ErrorPrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
