/*
 * Turns battery broadcasts into a percentage and posts it as a BatteryCommand on the EventBus. For
 * ACTION_BATTERY_CHANGED it also stores a temperature and the raw level through
 * CpuTemperatureProvider. The temperature is computed in a Bolts background task and handled in a
 * UI-thread continuation. That continuation refreshes the status notification only when the
 * temperature differs from the last one this receiver instance saw. Nothing runs while
 * AdFrequencyUtil.isBatteryBlocked() is true.
 */
package com.draverex.phonebooster.pro.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.BatteryManager
import bolts.Continuation
import bolts.Task
import com.android.skyunion.component.ComponentProvider
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.command.BatteryCommand
import com.draverex.phonebooster.pro.data.CpuTemperatureProvider
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.BoosterNotificationManager
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.EventBus
import java.util.concurrent.Callable

class BatteryReceiver : BroadcastReceiver() {
    private val tag = BatteryReceiver::class.java.name
    /**
     * Starts at 0, so a first reading of 0 is not treated as a change. Both fields are written
     * only in the UI-thread continuation.
     */
    private var lastTemperature = 0
    private var lastLevel = -1L
    override fun onReceive(context: Context, intent: Intent) {
        if (AdFrequencyUtil.isBatteryBlocked()) {
            return
        }
        try {
            // A failure in the component listener is printed and processing continues; the method
            // returns early only if printing the stack trace itself fails.
            ComponentProvider.getInstance().listener.onIntentReceived(context, intent)
        } catch (e: Throwable) {
            try {
                e.printStackTrace()
            } catch (e2: Exception) {
                e2.printStackTrace()
                return
            } catch (ignored: OutOfMemoryError) {
                return
            }
        }
        var rawlevel = 0
        var i = 0
        try {
            try {
                rawlevel = intent.extras!!.getInt("level")
                i = intent.extras!!.getInt("scale")
            } catch (e2: Exception) {
                e2.printStackTrace()
            }
            // The percentage uses integer math: level 3 with scale 5 gives 60. A scale of 0
            // reports 99, including when the extras were missing and i stayed 0.
            val level = if (i == 0) {
                99
            } else {
                rawlevel * 100 / i
            }
            val status = intent.getIntExtra("status", BatteryManager.BATTERY_STATUS_UNKNOWN)
            val health = intent.getIntExtra("health", BatteryManager.BATTERY_HEALTH_UNKNOWN)
            val voltage = intent.getIntExtra("voltage", 0)
            val temperature = intent.getIntExtra("temperature", 0)
            val technology = intent.getIntExtra("plugged", 0)
            // 是否正在充电
            val isCharging =
                status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL
            try {
                EventBus.getInstance().post(BatteryCommand(isCharging, level, voltage, temperature.toFloat()))
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            if (Intent.ACTION_BATTERY_CHANGED == intent.action) {
                // saveLevel stores the raw "level" extra, not the percentage, so level 3 of scale
                // 5 stores 3.
                val rawLevel = intent.getIntExtra("level", 0)
                // The Callable's result becomes task.result in the continuation, which runs on
                // the UI thread executor.
                Task.callInBackground(Callable {
                    // 实时温度
                    val batteryT = intent.getIntExtra("temperature", -1) / 10
                    // batteryT is the temperature extra, which is in tenths of a degree, divided
                    // with integer division: 312 becomes 31, and a missing extra gives -1 / 10 =
                    // 0.
                    val cpuTemperature = CommonHelper.getCpuTemperature()
                    // The CommonHelper.getCpuTemperature() value is used when CommonHelper.isValidCpuTemperature accepts it; otherwise the battery
                    // temperature is used.
                    val temp = if (CommonHelper.isValidCpuTemperature(cpuTemperature)) cpuTemperature.toInt() else batteryT
                    tag
                    temp
                }).continueWith(Continuation<Int, Any?> { task ->
                    val temp = task.result
                    CpuTemperatureProvider.saveTemperature(temp)
                    CpuTemperatureProvider.saveLevel(rawLevel)
                    tag
                    // On AppUtils.isAndroid7Device devices only the "notification" event is
                    // tracked and no status notification is shown. Elsewhere, tracking failures
                    // are ignored.
                    if (lastTemperature != temp) {
                        lastTemperature = temp
                        // 显示电池状态栏信息
                        if (!AppUtils.isAndroid7Device) {
                            BoosterNotificationManager.showStatusNotification(false)
                            try {
                                EventTracker.trackEventFor("notification")
                            } catch (ignored: Throwable) {
                            }
                        } else {
                            EventTracker.trackEventFor("notification")
                        }
                    }
                    if (lastLevel != rawLevel.toLong()) {
                        lastLevel = rawLevel.toLong()
                        null
                    } else null
                }, Task.UI_THREAD_EXECUTOR, null)
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
        } catch (ignored: OutOfMemoryError) {
        }
    }


}
