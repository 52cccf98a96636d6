/*
 * Acts as the RxJava error callback; accept only reads a non-null throwable's message.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.fragment

import io.reactivex.functions.Consumer

internal object ErrorLogger : Consumer<Throwable?> {
    override fun accept(error: Throwable?) {
        error?.message
    }
}
