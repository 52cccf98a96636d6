package com.draverex.phonebooster.pro.util

import android.util.Log
import io.reactivex.functions.Consumer

internal object ErrorLogConsumer : Consumer<Throwable> {
    @Throws(Exception::class)
    override fun accept(t: Throwable?) {
        // The failure is only logged, and t may be null here.
        Log.e("InGameCheckLog", "get google err = ${t?.message}")
    }
}
