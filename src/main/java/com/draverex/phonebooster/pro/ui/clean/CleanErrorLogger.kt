/*
 * Error consumer that only reads the throwable's message and takes no other action.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal object CleanErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.message
    }
}
