package com.draverex.phonebooster.pro.stats.event

import com.android.skyunion.statistics.EventTracker

/** The app's short event calls, handed to the statistics tracker. */
object EventReporter {
    @JvmStatic
    fun logEvent(event: String) = EventTracker.trackEvent(event)

    /** An event with one key/value parameter (the value is sent as text). */
    @JvmStatic
    fun report(event: String, key: String, value: Any?) =
        EventTracker.trackEventWithParams(event, key, value?.toString() ?: "")
}
