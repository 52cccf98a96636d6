package com.draverex.phonebooster.pro.util

import com.android.skyunion.statistics.EventTracker

/**
 * Reports an app open (the splash screen calls it for launcher starts; -1 stands for no source
 * and no type).
 */
object OpenAppEventUtil {
    @JvmStatic
    fun report(source: Int, type: Int) {
        EventTracker.trackAppOpen()
        EventTracker.trackEventWithParams("Open_App", "source", source, "type", type)
    }
}
