package com.draverex.phonebooster.pro.util

import com.pelrivik.android.base.BaseApp

/**
 * Firebase user properties set by the app; refresh() sends the ones set in this process again
 * (the application calls it each time the app comes to the foreground).
 */
object UserPropertyHelper {
    private val properties = LinkedHashMap<String, String?>()

    @JvmStatic
    fun setProperty(name: String, value: String?) {
        synchronized(properties) { properties[name] = value }
        Analytics.getInstance(BaseApp.getInstance().getContext()).setUserProperty(name, value)
    }

    @JvmStatic
    fun refresh() {
        val copy = synchronized(properties) { LinkedHashMap(properties) }
        val analytics = Analytics.getInstance(BaseApp.getInstance().getContext())
        for ((name, value) in copy) analytics.setUserProperty(name, value)
    }
}
