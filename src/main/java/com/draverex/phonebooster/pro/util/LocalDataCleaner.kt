/*
 * An RxJava consumer that ignores its value and calls AppUtils.killBackgroundApp on each package
 * from getRecentlyUsedPackages(context, 8).
 */
package com.draverex.phonebooster.pro.util

import android.content.Context
import io.reactivex.functions.Consumer

internal class LocalDataCleaner : Consumer<String> {
    private val context: Context

    constructor(context: Context) {
        this.context = context
    }

    @Throws(Exception::class)
    override fun accept(t: String?) {
        for (str in AppUtils.getRecentlyUsedPackages(context, 8)) {
            AppUtils.killBackgroundApp(context, str)
        }
    }
}
