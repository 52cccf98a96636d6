/*
 * RxJava 1 error handler for restore cleanup; reads only the message.
 */
package com.draverex.phonebooster.pro.ui.dialog

internal object ErrorMessageLogger : rx.functions.Action1<Throwable> {
    override
    fun call(error: Throwable) {
        error.message
    }

}
