/*
 * Base for receivers that run a scan-and-notify cycle on an AlarmManager alarm. scheduleScan
 * measures cleanable RAM and trash, shows a notification and stores the total in SharedPrefs. It
 * then cancels any pending "ram_rom" alarm and arms a new one through setAlarmManager. cancelAlarm
 * and setAlarmManager build the same PendingIntent (AlarmReceiver, the given action, request code
 * 0), so a cancel matches the alarm that was set. Both helpers use the BaseApp application when
 * the context is null.
 */
package com.draverex.phonebooster.pro.receiver

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import com.android.skyunion.statistics.DebugLogger
import com.draverex.phonebooster.pro.data.net.model.Config
import com.draverex.phonebooster.pro.ui.clean.CleanManager
import com.draverex.phonebooster.pro.ui.clean.getDefaultTrashSize
import com.draverex.phonebooster.pro.ui.clean.syncDefaultTrashSize
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.util.InGameNotifier
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.AsyncUtils
import com.pelrivik.android.base.utils.L
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.concurrent.TimeUnit

abstract class BaseBroadcastReceiver : BroadcastReceiver() {

    /**
     * Cancels the alarm whose PendingIntent matches an AlarmReceiver intent for the action with request code 0. Any
     * failure is printed and swallowed.
     */
    protected fun cancelAlarm(context: Context?, action: String) {
        try {
            val appContext = context ?: BaseApp.getInstance().application
            val alarmManager =
                appContext?.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            val intent = Intent(appContext, AlarmReceiver::class.java)
            intent.action = action
            val pendingIntentDefaultFlag =
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE

            val pendingIntent = PendingIntent.getBroadcast(
                appContext,
                0,
                intent,
                pendingIntentDefaultFlag
            )
            alarmManager.cancel(pendingIntent)
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
        }
    }

    /**
     * Does nothing when AdFrequencyUtil.isScanBlocked() is true or on AppUtils.isAndroid7Device
     * devices. The notification type follows the local hour: 11–12 gives 1, 18–20 gives 2 and any
     * other hour gives 0, so 12:59 gives 1 and 13:00 gives 0.
     */
    protected fun scheduleScan(context: Context?) {
        if (AdFrequencyUtil.isScanBlocked()) {
            return
        }

        if (!AppUtils.isAndroid7Device) {
            val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
            var type = 0
            if (11 <= hour && 12 >= hour) {
                type = 1
            } else if (18 <= hour && 20 >= hour) {
                type = 2
            }
            CleanUtils.getInstance().refreshState()
            syncDefaultTrashSize()
            val ramSize = CleanManager.estimateRamToClean()
            val trashSize = getDefaultTrashSize()
            // The total passed to the notification and stored under "scan_result_size" is RAM plus
            // trash, read only after refreshState and syncDefaultTrashSize have run.
            val cleanSize = ramSize + trashSize
            InGameNotifier.showNotification(cleanSize.toLong(), ramSize, type)
            SharedPrefs.getInstance().putLong("scan_result_size", cleanSize)
            SharedPrefs.getInstance().putBoolean("refresh_home_rom", true)
            // The cancel runs whether or not a new alarm is armed. If the asynchronous set below
            // stops because PermissionsHelper.isGranted is false, no "ram_rom" alarm is left
            // pending.
            cancelAlarm(context, "ram_rom")
            val config: Config? = PermissionSettingsHelper.getConfig()
            // The interval is 60 minutes when there is no config or no
            // new_real_junkfiles_alarm_interval, and 60 is also parseIntOrDefault's fallback. If
            // the result is 30, the alarm fires 30 × 60,000 = 1,800,000 ms from now.
            val minutes =
                if (config != null && config.new_real_junkfiles_alarm_interval != null)
                    PermissionSettingsHelper.parseIntOrDefault(
                        config.new_real_junkfiles_alarm_interval,
                        60
                    )
                else
                    60
            setAlarmManager(
                context,
                System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minutes.toLong()),
                "ram_rom"
            )
        }
    }

    /**
     * Arms an exact RTC_WAKEUP alarm at the wall-clock time timeInMillis from a coroutine on
     * AsyncUtils.scope, so the alarm may be set after this method returns. Nothing is set when
     * PermissionsHelper.isGranted is false or no AlarmManager is available. Failures inside the
     * coroutine go to DebugLogger.recordExceptionThrottled; the outer catch only covers starting
     * the coroutine.
     */
    protected fun setAlarmManager(context: Context?, timeInMillis: Long, action: String) {
        try {
            AsyncUtils.scope.launch {
                try {
                    val appContext = context ?: BaseApp.getInstance().application
                    if (!PermissionsHelper.isGranted(appContext)) {
                        return@launch
                    }
                    val intent = Intent(appContext, AlarmReceiver::class.java)
                    intent.action = action
                    val pendingIntentDefaultFlag =
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                    val pendingIntent =
                        PendingIntent.getBroadcast(appContext, 0, intent, pendingIntentDefaultFlag)
                    val alarmManager =
                        appContext?.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return@launch
                    // Below API 23 setExact is used. From 23 on, setExactAndAllowWhileIdle lets
                    // the alarm fire while the device is in Doze idle.
                    if (Build.VERSION.SDK_INT < 23) {
                        alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
                    } else {
                        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, pendingIntent)
                    }
                } catch (e: Throwable) {
                    DebugLogger.recordExceptionThrottled(
                        Throwable("setAlarmManager err:" + L.getExceptionLog(e))
                    )
                }
            }
        } catch (ignored: Throwable) {
        }
    }
}
