/*
 * Error consumer that ignores every throwable it receives.
 */
package com.draverex.phonebooster.pro.ui.dialog

import io.reactivex.functions.Consumer

internal object ErrorNoOpConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
    }

}
