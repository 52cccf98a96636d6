/*
 * Logs each Throwable it receives at error level with its message, for use as an RxJava error
 * handler.
 */
package com.draverex.phonebooster.pro.ui.accelerate

import android.util.Log
import io.reactivex.functions.Consumer

internal object ErrorLoggingConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        Log.e("ErrorLoggingConsumer", t.message, t)
    }
}
