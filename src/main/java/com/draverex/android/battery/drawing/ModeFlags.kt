package com.draverex.android.battery.drawing

import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import com.draverex.android.battery.data.PhoneStatusManager
import com.draverex.android.battery.data.local.BatteryRecord
import com.draverex.android.battery.data.local.manage.BatteryRecordDaoHelper
import com.draverex.android.battery.event.BatteryEvent
import com.draverex.android.battery.model.BatteryInfo
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.SharedPrefs
import java.util.Locale

/**
 * Handles the battery broadcasts the app passes on (BatteryLauncherImpl.onIntentReceived): keeps
 * PhoneStatusManager current, records each finished charge, switches the low-battery mode
 * (LowPowerSetActivity's settings) and posts a BatteryEvent for the battery screens.
 */
object ModeFlags {
    /** The low-battery mode was applied and stays until the level recovers. */
    var lowApplied = false
    /** The recovery mode was applied and stays until the level drops to the threshold. */
    var recoveryApplied = false

    private var wasCharging: Boolean? = null

    fun handleIntent(context: Context, intent: Intent) {
        if (Intent.ACTION_BATTERY_CHANGED != intent.action) return
        val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100)
        val level = if (scale <= 0) intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0)
        else intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / scale
        val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
        val charging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
        val healthCode = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN)

        val info = BatteryInfo()
        info.level = level
        info.isCharging = charging
        info.healthCode = healthCode
        info.health = healthText(healthCode)
        info.technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY) ?: "Li-ion"
        info.temperature = formatTemperature(intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0))
        info.voltage = formatVoltage(intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0))
        info.capacity = chargeCurrent(context)

        PhoneStatusManager.percent = level
        PhoneStatusManager.health = healthCode
        PhoneStatusManager.isCharging = charging
        recordCharge(context, level, charging)
        switchLowPowerMode(context, level, charging)
        EventBus.getInstance().post(BatteryEvent(info))
    }

    /** Tenths of a degree as degrees with one decimal: 312 gives "31.2". */
    fun formatTemperature(tenths: Int): String = String.format(Locale.US, "%.1f", tenths / 10f)

    /** Millivolts as volts with two decimals: 3850 gives "3.85". */
    fun formatVoltage(millivolts: Int): String = String.format(Locale.US, "%.2f", millivolts / 1000f)

    fun healthText(code: Int): String = when (code) {
        BatteryManager.BATTERY_HEALTH_GOOD -> "Good"
        BatteryManager.BATTERY_HEALTH_OVERHEAT -> "Overheat"
        BatteryManager.BATTERY_HEALTH_DEAD -> "Dead"
        BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE -> "Over voltage"
        BatteryManager.BATTERY_HEALTH_COLD -> "Cold"
        BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE -> "Failure"
        else -> "Unknown"
    }

    /** The charging current in mA (1000 when the device does not report it). */
    private fun chargeCurrent(context: Context): Int {
        val now = try {
            val manager = context.getSystemService(Context.BATTERY_SERVICE) as BatteryManager
            Math.abs(manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW) / 1000)
        } catch (e: Exception) {
            0
        }
        return if (now > 0) now else 1000
    }

    /**
     * A charge starts when charging begins and ends when it stops; a charge that gained percent is
     * stored as a BatteryRecord. Reaching 100% while charging stores "last_time_full_charged".
     */
    private fun recordCharge(context: Context, level: Int, charging: Boolean) {
        val before = wasCharging
        wasCharging = charging
        if (charging && before != true) {
            PhoneStatusManager.startPercent = level
            PhoneStatusManager.startChargeTime = System.currentTimeMillis()
        }
        if (charging && level >= 100 && SharedPrefs.getInstance().getLong("last_time_full_charged", 0L) < PhoneStatusManager.startChargeTime) {
            SharedPrefs.getInstance().putLong("last_time_full_charged", System.currentTimeMillis())
        }
        if (!charging && before == true && level > PhoneStatusManager.startPercent) {
            val health = SharedPrefs.getInstance().getInt("battery_health", 100)
            try {
                BatteryRecordDaoHelper().insert(
                    BatteryRecord(
                        null, System.currentTimeMillis(), PhoneStatusManager.startPercent, level,
                        BatteryUtils.getDesignCapacity(context) * health / 100, health
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * With low-battery switching set ("low_battery_value" other than -1): at or below the
     * threshold the low-battery mode is applied once, unless recovery on charge is on and the phone
     * charges; above it, or charging with recovery on charge, the recovery mode is applied once.
     */
    fun switchLowPowerMode(context: Context, level: Int, charging: Boolean) {
        val prefs = SharedPrefs.getInstance()
        val low = prefs.getInt("low_battery_value", -1)
        if (low == -1) return
        val recoverOnCharge = prefs.getBoolean("low_battery_charged", true)
        if (level <= low && !(recoverOnCharge && charging)) {
            if (!lowApplied) {
                lowApplied = true
                recoveryApplied = false
                BatteryUtils.applyMode(prefs.getInt("low_battery_mode", 0), context)
            }
        } else if (!recoveryApplied) {
            recoveryApplied = true
            lowApplied = false
            BatteryUtils.applyMode(prefs.getInt("low_battery_recovery_mode", 0), context)
        }
    }
}
