/*
 * RxJava Consumer that discards any received throwable and only calls
 * InstallerWhiteListManager.setInitialized(false); INSTANCE is a shared instance for Throwable.
 */
package com.draverex.phonebooster.pro.util

import io.reactivex.functions.Consumer

class ThrowableConsumer<T : Throwable> : Consumer<T> {
    override fun accept(throwable: T) {
        InstallerWhiteListManager.setInitialized(false)
    }
    companion object {
        @JvmField
        val INSTANCE = ThrowableConsumer<Throwable>()
    }
}
