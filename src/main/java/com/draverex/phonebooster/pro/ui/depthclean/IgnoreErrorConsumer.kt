/*
 * Singleton error handler that discards every throwable, so errors it receives are neither logged
 * nor rethrown.
 */
package com.draverex.phonebooster.pro.ui.depthclean

import io.reactivex.functions.Consumer

internal object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
    }
}
