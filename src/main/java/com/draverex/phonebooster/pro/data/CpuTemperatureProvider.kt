package com.draverex.phonebooster.pro.data

import com.pelrivik.android.base.utils.SharedPrefs

/**
 * Keeps the last CPU temperature (degrees Celsius) and battery level read by the battery
 * receiver and the ticker service, in memory and in the preferences, so that a new process
 * shows the last known values.
 */
object CpuTemperatureProvider {
    private const val KEY_TEMPERATURE = "cpu_temperature_value"
    private const val KEY_LEVEL = "battery_level_value"
    /** shown when no reading was ever saved */
    private const val DEFAULT_TEMPERATURE = 30
    private const val DEFAULT_LEVEL = 100

    @Volatile
    private var temperature: Int = -1
    @Volatile
    private var level: Int = -1

    @JvmStatic
    fun saveTemperature(value: Int) {
        temperature = value
        SharedPrefs.getInstance().putInt(KEY_TEMPERATURE, value)
    }

    /** The saved temperature, 0 when none was saved. */
    @JvmStatic
    fun getTemperature(): Int {
        if (temperature < 0) {
            temperature = SharedPrefs.getInstance().getInt(KEY_TEMPERATURE, 0)
        }
        return temperature
    }

    @JvmStatic
    fun readTemperature(): Float = getTemperature().toFloat()

    /** The saved temperature, or 30 when none was saved. */
    @JvmStatic
    fun getCpuTemperature(): Int {
        val value = getTemperature()
        return if (value > 0) value else DEFAULT_TEMPERATURE
    }

    /** level is the battery's "level" extra (0..100 on phones). */
    @JvmStatic
    fun saveLevel(value: Int) {
        level = value
        SharedPrefs.getInstance().putInt(KEY_LEVEL, value)
    }

    @JvmStatic
    fun getBatteryLevel(): Int {
        if (level < 0) {
            level = SharedPrefs.getInstance().getInt(KEY_LEVEL, DEFAULT_LEVEL)
        }
        return level
    }

    @JvmStatic
    fun getBatteryPercent(): Int = getBatteryLevel().coerceIn(0, 100)
}
