/*
 * Error consumer that discards every throwable, including null, and does nothing else.
 */
package com.draverex.phonebooster.pro.ui.clean

import io.reactivex.functions.Consumer

internal object CleanErrorIgnorer : Consumer<Throwable> {
    override fun accept(throwable: Throwable?) {
    }
}
