/*
 * Consumes RxJava errors by reading the message only; nothing is printed or rethrown.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import io.reactivex.functions.Consumer

internal object ThrowableLogger : Consumer<Throwable> {


    override fun accept(throwable: Throwable) {
        throwable.message
    }
}
