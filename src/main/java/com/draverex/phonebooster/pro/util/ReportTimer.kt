package com.draverex.phonebooster.pro.util

import android.os.SystemClock

/**
 * The use report's activity clock: when the app last became active again and how long its last
 * stay lasted. update(start, end) records a stay; a negative start keeps the current one's start
 * and a negative end means "now", so update(-1, -2) marks a return to the same screen.
 */
class ReportTimer private constructor() {
    /** Elapsed-realtime millis when the current stay began. */
    @Volatile
    var activeSince = SystemClock.elapsedRealtime()
        private set
    /** Millis the last recorded stay lasted. */
    @Volatile
    var lastStayMillis = 0L
        private set
    @Volatile
    var updateCount = 0
        private set

    fun update(start: Long, end: Long) {
        val now = SystemClock.elapsedRealtime()
        val from = if (start < 0) activeSince else start
        val to = if (end < 0) now else end
        lastStayMillis = if (to > from) to - from else 0L
        activeSince = now
        updateCount++
    }

    companion object {
        @JvmStatic
        val instance: ReportTimer by lazy { ReportTimer() }
    }
}
