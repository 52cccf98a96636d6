package com.draverex.phonebooster.pro.data

import com.pelrivik.android.base.utils.SharedPrefs
import java.util.concurrent.TimeUnit

/**
 * Whether the battery saving has work to show: not run within the last 3 minutes ("battery_time").
 */
object BatteryState {
    private val COOLDOWN_MS = TimeUnit.MINUTES.toMillis(3)

    @JvmStatic
    fun needsOptimization(): Boolean {
        val elapsed = System.currentTimeMillis() - SharedPrefs.getInstance().getLong("battery_time", 0L)
        return elapsed < 0 || elapsed >= COOLDOWN_MS
    }
}
