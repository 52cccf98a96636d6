package com.draverex.phonebooster.pro.util

import com.pelrivik.android.base.utils.RemoteConfigUtils

/** Refreshes the remote config once the app's start-up has run. */
object RemoteConfigUpdater {
    @JvmStatic
    fun update() {
        try {
            RemoteConfigUtils.fetchRemoteConfig()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
