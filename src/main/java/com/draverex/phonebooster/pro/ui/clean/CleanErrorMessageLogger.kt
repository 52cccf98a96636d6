/*
 * RxJava 1 action that reads the throwable's message and then discards it.
 */
package com.draverex.phonebooster.pro.ui.clean

import rx.functions.Action1

internal object CleanErrorMessageLogger : Action1<Throwable> {
    override fun call(t: Throwable) {
        t.message
    }
}
