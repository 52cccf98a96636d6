package com.draverex.phonebooster.pro.util

import android.util.Log
import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    /**
     * Errors stop here: nothing is rethrown; the failure is only logged, and t may be null here.
     */
    @Throws(Exception::class)
    override fun accept(t: Throwable?) {
        t?.message
        Log.e("InGameCheckLog", "get google err = ${t?.message}")
    }
}
