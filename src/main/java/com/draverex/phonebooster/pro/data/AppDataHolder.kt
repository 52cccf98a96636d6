package com.draverex.phonebooster.pro.data

import com.draverex.phonebooster.pro.util.AppInfoBattery
import com.pelrivik.android.base.utils.SharedPrefs
import java.util.concurrent.TimeUnit

/**
 * Decides from the times of the last boost, cool-down, battery saving and junk clean whether a
 * function has work to show again, and keeps the battery app list across an activity's
 * recreation.
 */
object AppDataHolder {
    /** after a run, a function counts as done for this long */
    @JvmField
    val COOLDOWN_MS = TimeUnit.MINUTES.toMillis(3)

    private var apps: ArrayList<AppInfoBattery>? = null

    private fun elapsedSince(key: String): Long =
        System.currentTimeMillis() - SharedPrefs.getInstance().getLong(key, 0L)

    private fun due(key: String): Boolean {
        val elapsed = elapsedSince(key)
        // a clock moved back counts as due
        return elapsed < 0 || elapsed >= COOLDOWN_MS
    }

    @JvmStatic
    fun canAccelerate(): Boolean = due("accelerate_time") && due("last_clean_ram_time")

    @JvmStatic
    fun recordAccelerate() {
        SharedPrefs.getInstance().putLong("accelerate_time", System.currentTimeMillis())
    }

    @JvmStatic
    fun needCool(): Boolean = due("cpu_time")

    @JvmStatic
    fun shouldShowTrash(): Boolean = due("last_clean_trash_time")

    @JvmStatic
    fun shouldCheckBattery(): Boolean = due("battery_time")

    @JvmStatic
    fun shouldCheckCpu(): Boolean = needCool()

    @JvmStatic
    fun shouldCheckMemory(): Boolean = canAccelerate()

    @JvmStatic
    fun shouldShowRomAlert(): Boolean = shouldShowTrash()

    @JvmStatic
    fun shouldShowCpuTemperature(): Boolean = needCool()

    /** battery saving has work to do (not run within the cool-down) */
    @JvmStatic
    fun isGranted(): Boolean = shouldCheckBattery()

    @JvmStatic
    fun getApps(): ArrayList<AppInfoBattery>? = apps

    @JvmStatic
    fun initApps() {
        apps = ArrayList()
    }

    @JvmStatic
    fun saveApps(list: List<AppInfoBattery>?) {
        apps = if (list == null) null else ArrayList(list)
    }

    @JvmStatic
    fun clearApps() {
        apps = null
    }
}
