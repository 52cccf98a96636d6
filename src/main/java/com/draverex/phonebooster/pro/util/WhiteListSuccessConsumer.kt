/*
 * The success handler for refreshWhiteList. It ignores its Boolean and, if the whitelist is still
 * null or empty, calls ensureInitialized, which loads from prefs only when no load has yet been
 * marked as started.
 */
package com.draverex.phonebooster.pro.util

import io.reactivex.functions.Consumer

internal object WhiteListSuccessConsumer : Consumer<Boolean> {
    override fun accept(aBoolean: Boolean) {
        val whitelistTemp = InstallerWhiteListManager.getWhiteList()
        if (whitelistTemp == null || whitelistTemp.isEmpty()) {
            //兜底初始化化
            InstallerWhiteListManager.ensureInitialized()
        }
    }
}
