/*
 * Responds to timed broadcasts by choosing a job from the intent action. The jobs are: switching
 * the battery mode around a daily time window, hourly heartbeat reporting, automatic junk cleaning
 * and threat scanning for users who pass a membership check, a short-lived membership and ad
 * refresh loop, a daily config refresh, and network retries. Most branches cancel the alarm for
 * their own action and then arm or request the next one, so each job keeps repeating only while
 * its broadcasts arrive. Settings are read from SharedPrefs keys on every broadcast. The companion
 * init starts config work through TaskRunner and is reused by the "config" branch.
 */
package com.draverex.phonebooster.pro.receiver

import android.content.Context
import android.content.Intent
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.ad.isVipUser
import com.android.skyunion.statistics.EventQueue
import com.android.skyunion.statistics.EventTracker
import com.android.pelrivik.statistics.event.UserKeepAliveEvent
import com.draverex.android.battery.drawing.BatteryUtils
import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.data.DataRepository
import com.draverex.phonebooster.pro.ui.clean.CleanManager
import com.draverex.phonebooster.pro.ui.vip.alarm.AutoJunkConfig
import com.draverex.phonebooster.pro.ui.vip.alarm.AutoSafeConfig
import com.draverex.phonebooster.pro.util.AdFrequencyUtil
import com.draverex.phonebooster.pro.util.ConfigHelper
import com.draverex.phonebooster.pro.util.LanguageConfig
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.util.ServerSyncHelper
import com.draverex.phonebooster.pro.util.TaskRunner
import com.draverex.phonebooster.pro.util.ThreatScanUtils
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import outlined.base.app.util.ContextProvider
import ad.util.CommonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

class AlarmReceiver : BaseBroadcastReceiver() {
    /**
     * Wraps refreshUserLevel so it can be handed to TaskRunner under the "getUserLevel" name.
     * Being an object, the same instance is reused on every run.
     */
    object PreloadTask : Runnable {
        override fun run() {
            ServerSyncHelper.refreshUserLevel()
        }
    }

    // Schedules the alarm at the given time of day, moving it to the next day if that time has already passed.
    private fun scheduleAt(hour: Int, minute: Int, tag: String, context: Context?, flag: Boolean) {
        val cal = Calendar.getInstance()
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        val now = Calendar.getInstance()
        val timeInMillis = cal.timeInMillis
        // For example, called at 22:00 with 7 and 30, today's 07:30 is already past, so the alarm
        // fires tomorrow at 07:30. Called at 06:00, it fires today. Because the test is strictly
        // less-than, a time equal to now stays on today.
        if (timeInMillis < now.timeInMillis) {
            cal.add(Calendar.DAY_OF_YEAR, 1)
        }
        setAlarmManager(context, cal.timeInMillis, tag)
    }

    /**
     * The action is read before the null check, so a null intent returns without doing anything.
     * An action not listed here matches no branch and is ignored.
     */
    override fun onReceive(context: Context?, intent: Intent?) {
        intent?.action
        val action = intent?.action
        var intent = intent ?: return
        when (action) {
            "battery_timing_inner" -> {
                intent.action
                // Start-of-window trigger. It applies "battery_timing_mode" only when a start hour
                // is configured (not -1) and the settings-write check passes. The check falls back
                // to the ContextProvider context when the broadcast context is null.
                if (SharedPrefs.getInstance().getInt("battery_timing_start_hour", -1) != -1 && CommonHelper.canWriteSettings(
                        context ?: ContextProvider.getContext("BaseApp.getInstance()")
                    )
                ) {
                    val recoveryMode = SharedPrefs.getInstance().getInt("battery_timing_mode", 0)
                    // The mode is set only when it differs from the stored "battery_mode", so
                    // repeated triggers do not reapply the same mode.
                    if (SharedPrefs.getInstance().getInt("battery_mode", 0) != recoveryMode) {
                        BatteryUtils.setBatteryMode(
                            recoveryMode,
                            HandlerHelper.getInstance().getContext()
                        )
                    }
                }
                // The alarm is re-armed whether or not the mode was applied, so the daily start
                // trigger keeps running even while the permission is missing.
                cancelAlarm(context, "battery_timing_inner")
                val startHour = SharedPrefs.getInstance().getInt("battery_timing_start_hour", -1)
                val startMinute = SharedPrefs.getInstance().getInt("battery_timing_start_minute", 0)
                scheduleAt(startHour, startMinute, "battery_timing_inner", context, true)
            }
            "battery_timing" -> {
                // Polling trigger. It compares the current time with today's start and end times
                // and applies whichever mode belongs to that moment.
                val startHour = SharedPrefs.getInstance().getInt("battery_timing_start_hour", -1)
                if (startHour != -1 && CommonHelper.canWriteSettings(
                        context ?: ContextProvider.getContext("BaseApp.getInstance()")
                    )
                ) {
                    val endHour = SharedPrefs.getInstance().getInt("battery_timing_end_hour", 0)
                    val startMinute = SharedPrefs.getInstance().getInt("battery_timing_start_minute", 0)
                    val endMinute = SharedPrefs.getInstance().getInt("battery_timing_end_minute", 0)
                    val batteryMode = SharedPrefs.getInstance().getInt("battery_mode", 0)
                    val timingMode = SharedPrefs.getInstance().getInt("battery_timing_mode", 0)
                    val recoveryMode =
                        SharedPrefs.getInstance().getInt("battery_timing_recovery_mode", 0)
                    var cal = Calendar.getInstance()
                    val timeInMillis = cal.timeInMillis
                    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    simpleDateFormat.format(Date(timeInMillis))
                    // Start and end are both set on today's date. A window that crosses midnight
                    // therefore shows up as an end earlier than the start.
                    cal.set(Calendar.HOUR_OF_DAY, startHour)
                    cal.set(Calendar.MINUTE, startMinute)
                    cal.set(Calendar.SECOND, 0)
                    cal.set(Calendar.MILLISECOND, 0)
                    val startMillis = cal.timeInMillis
                    simpleDateFormat.format(Date(startMillis))
                    cal.set(Calendar.HOUR_OF_DAY, endHour)
                    cal.set(Calendar.MINUTE, endMinute)
                    cal.set(Calendar.SECOND, 0)
                    cal.set(Calendar.MILLISECOND, 0)
                    val endMillis = cal.timeInMillis
                    simpleDateFormat.format(Date(endMillis))
                    // Inside the start..end window the timing mode applies, outside it the recovery mode.
                    if (startMillis == endMillis) {
                        if (batteryMode != timingMode) {
                            BatteryUtils.setBatteryMode(
                                timingMode,
                                HandlerHelper.getInstance().getContext()
                            )
                        }
                    } else if (startMillis < endMillis) {
                        // Same-day window, for example 08:00 to 18:00. At 20:00 the end is before
                        // now, so the recovery mode is chosen. At 12:00 neither test holds, so the
                        // timing mode is chosen. Both edges count as inside.
                        if (startMillis > timeInMillis || endMillis < timeInMillis) {
                            if (batteryMode != recoveryMode) {
                                BatteryUtils.setBatteryMode(
                                    recoveryMode,
                                    HandlerHelper.getInstance().getContext()
                                )
                            }
                        } else if (batteryMode != timingMode) {
                            BatteryUtils.setBatteryMode(
                                timingMode,
                                HandlerHelper.getInstance().getContext()
                            )
                        }
                    } else if (endMillis < startMillis) {
                        // Overnight window, for example 22:00 to 06:00. At 23:00 the start is
                        // before now, and at 05:00 the end is after now; both choose the timing
                        // mode. At 12:00 neither holds, so the recovery mode is chosen.
                        if (endMillis > timeInMillis || startMillis < timeInMillis) {
                            if (batteryMode != timingMode) {
                                BatteryUtils.setBatteryMode(
                                    timingMode,
                                    HandlerHelper.getInstance().getContext()
                                )
                            }
                        } else if (batteryMode != recoveryMode) {
                            BatteryUtils.setBatteryMode(
                                recoveryMode,
                                HandlerHelper.getInstance().getContext()
                            )
                        }
                    }
                }
                // Re-armed ten minutes ahead every time, so the window is checked again at that
                // interval even when no mode was changed.
                cancelAlarm(context, "battery_timing")
                setAlarmManager(
                    context,
                    System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(10),
                    "battery_timing"
                )
            }
            "battery_timing_recovery" -> {
                intent.action
                if (SharedPrefs.getInstance().getInt("battery_timing_start_hour", -1) != -1 && CommonHelper.canWriteSettings(
                        context ?: ContextProvider.getContext("BaseApp.getInstance()")
                    )
                ) {
                    // End-of-window trigger. Unlike the start trigger, it applies
                    // "battery_timing_recovery_mode". The guard is the same configured-start and
                    // permission check.
                    val recoveryMode =
                        SharedPrefs.getInstance().getInt("battery_timing_recovery_mode", 0)
                    if (SharedPrefs.getInstance().getInt("battery_mode", 0) != recoveryMode) {
                        BatteryUtils.setBatteryMode(
                            recoveryMode,
                            HandlerHelper.getInstance().getContext()
                        )
                    }
                }
                cancelAlarm(context, "battery_timing_recovery")
                val endHour = SharedPrefs.getInstance().getInt("battery_timing_end_hour", 0)
                val endMinute = SharedPrefs.getInstance().getInt("battery_timing_end_minute", 0)
                // The next trigger is placed at the stored end time. The hour defaults to 0 when
                // the end hour is unset.
                scheduleAt(endHour, endMinute, "battery_timing_recovery", context, true)
            }
            "heartbeat" -> {
                // A failure here is only printed, so the keep-alive report and the re-arm below
                // still run.
                try {
                    ServerSyncHelper.refreshUserLevel()
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                try {
                    UserCache.getUser()?.let { userModel ->
                        if (userModel.register_time > System.currentTimeMillis() && userModel.register_time - System.currentTimeMillis() > 1000) {
                            return@let
                        }

                        // During the first day after registration, report each hour once.
                        if (userModel.register_time + 24 * 3600 * 1000 > System.currentTimeMillis()) {
                            val hour_pending =
                                SharedPrefs.getInstance().getLong("alive_report_hour_pending", 0)
                            // Hour index since registration. For example, 2.5 hours after
                            // registering, i is 2 and the mask bit is 1 shl 2 = 4. The event is
                            // tracked when that bit of "alive_report_hour_pending" is clear.
                            // Inside the first day, i stays between 0 and 23, so the shift fits in
                            // a Long.
                            val i =
                                ((System.currentTimeMillis() - userModel.register_time) / (3600 * 1000)).toInt()
                            if ((1L.shl(i) and hour_pending) <= 0) {
                                EventQueue.track(UserKeepAliveEvent(i))
                            }
                        }
                    }
                    // return@let leaves only the let block. This call therefore runs for every
                    // heartbeat, including skipped, older or missing users.
                    BoosterApplication.reportUserLive(HandlerHelper.getInstance().context)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                // The heartbeat re-arms itself one hour ahead whatever happened above.
                cancelAlarm(context, "heartbeat")
                setAlarmManager(
                    context,
                    System.currentTimeMillis() + TimeUnit.HOURS.toMillis(1),
                    "heartbeat"
                )
            }
            "auto_junk_file" -> {
                // Without an account, or when not logged in, eligibility comes from
                // isVipActiveFor, given whether the cached member level (0 when there is no user)
                // is above zero. Otherwise isVipActive decides. Elvis binds tighter than ">", so
                // the test is (level ?: 0) > 0.
                val hasPermision = if (ImageLoader.getAccount() == null || !ImageLoader.isLoggedIn()) ContextProvider.isVipActiveFor(
                    UserCache.getUser()?.memberlevel ?: 0 > 0
                ) else ContextProvider.isVipActive()
                // Cleaning also needs storage access and the "auto_junk_file" preference, which
                // defaults to off.
                if (hasPermision && PermissionHelper.hasStorageAccess() && hasPermision && SharedPrefs.getInstance()
                        .getBoolean("auto_junk_file", false)
                ) {
                    // A tracking failure is printed and does not stop the clean that follows.
                    try {
                        EventTracker.trackEventFor("auto_clean")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // Cleaning runs asynchronously. Its result goes to CleanResultCallback rather
                    // than being handled in this method.
                    CleanManager.getInstance().cleanAsync(CleanResultCallback(), null)
                }
                // AutoJunkConfig sets the next run even when this run was skipped for lack of
                // eligibility or permission.
                cancelAlarm(context, "auto_junk_file")
                AutoJunkConfig.scheduleAlarm(context)
            }
            "auto_safe" -> {
                val hasPermision = if (ImageLoader.getAccount() == null || !ImageLoader.isLoggedIn()) ContextProvider.isVipActiveFor(
                    UserCache.getUser()?.memberlevel ?: 0 > 0
                ) else ContextProvider.isVipActive()
                // Uses the same eligibility test as the junk branch, plus the "auto_safe"
                // preference. It needs no storage check.
                if (hasPermision && SharedPrefs.getInstance().getBoolean("auto_safe", false)) {
                    ThreatScanUtils.scanThreats(
                        context ?: ContextProvider.getContext("BaseApp.getInstance()"),
                        true, null, 0
                    )
                }
                // AutoSafeConfig arms the next scan whatever the outcome here.
                cancelAlarm(context, "auto_safe")
                AutoSafeConfig.scheduleAlarm(context)
            }
            "vip_and_ad_switch" -> {
                // The user-level refresh always runs, for members and non-members alike.
                TaskRunner.getInstance()
                    .runTask(AlarmReceiver.PreloadTask, "getUserLevel", true)
                cancelAlarm(context, "vip_and_ad_switch")
                // Only non-members re-arm, five minutes ahead, while that time is less than 30
                // minutes after "ad_switch_net_start_time". For example, with a start of T, at
                // T+20 min the next fire is T+25 (25 < 30), so it re-arms. At T+26 the value is
                // 31, so the loop stops. With the key missing, the -1 default makes the gap far
                // larger, so nothing is armed.
                if (!isVipUser()) {
                    var firePendingTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(5)
                    val life_time = firePendingTime - SharedPrefs.getInstance()
                        .getLong("ad_switch_net_start_time", -1)
                    if (life_time < TimeUnit.MINUTES.toMillis(30)) {
                        setAlarmManager(context, firePendingTime, "vip_and_ad_switch")
                    }
                }
            }
            "config" -> {
                CommonUtils.formatDateTimeSeconds(System.currentTimeMillis())
                // Passing false leaves the config refresh to DeferredStartTask rather than running
                // it at the start of init.
                init(false)
                cancelAlarm(context, "config")
                CommonUtils.formatDateTimeSeconds(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24))
                // Re-arms itself 24 hours ahead, making this a daily loop.
                setAlarmManager(
                    context,
                    System.currentTimeMillis() + TimeUnit.HOURS.toMillis(24),
                    "config"
                )
            }
            "retry_net" -> {
                // Cancels and does not re-arm, so each retry runs once per broadcast.
                cancelAlarm(context, "retry_net")
                ServerSyncHelper.retryVipPayVerify()
                ServerSyncHelper.uploadWifiInfo(null, true)
            }
            "register_retry" -> {
                // Does no work itself. It only arms a "retry_net" broadcast one minute later.
                cancelAlarm(context, "register_retry")
                setAlarmManager(
                    context,
                    System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(1),
                    "retry_net"
                )
            }
            "ram_rom" -> {
                // Unlike the other branches, this one cancels nothing and leaves the scheduling to
                // scheduleScan.
                scheduleScan(context)
            }
        }
    }

    companion object {
        /**
         * With refresh true, both config refreshes are called before the AdFrequencyUtil check, so
         * they happen even when the rest of init is skipped.
         */
        fun init(refresh: Boolean) {
            if (refresh) {
                ServerSyncHelper.refreshConfig()
                ServerSyncHelper.refreshConfigByCountry()
            }

            if (AdFrequencyUtil.isLimited()) {
                return
            }


            // Each step sits in its own try block. A failure is silently dropped and does not stop
            // the later steps.
            try {
                TaskRunner.getInstance().runTask(ConfigRunnable.checkUpdate, "checkUpdate", true)
            } catch (e: Throwable) {
            }

            try {
                TaskRunner.getInstance().runTask(
                    ConfigRunnable.languageConfig,
                    "MulteLanguageConfigHelper.start",
                    true
                )
            } catch (e: Throwable) {
            }

            try {
                ConfigHelper.getInstance()?.start()
            } catch (e: Throwable) {
            }
            try {
                // Passes refresh on, so the deferred task refreshes config only when the start of
                // init did not, and each call refreshes at most once.
                TaskRunner.getInstance().runTask(
                    DeferredStartTask(refresh),
                    "requestConfig24",
                    false
                )
            } catch (e: Throwable) {
            }

        }
        /**
         * The type selects the job: 0 checks for a new version, 1 starts the language config, and
         * any other value throws. The two shared instances cover the types in use.
         */
        class ConfigRunnable(private var type: Int) : Runnable {
            companion object {
                val checkUpdate = ConfigRunnable(0)
                val languageConfig = ConfigRunnable(1)
            }

            override fun run() {
                when (type) {
                    0 -> {
                        try {
                            var lastCheckDateStr: String =
                                com.pelrivik.android.base.utils.SharedPrefs.getInstance()
                                    .getString("last_check_version_date", "")
                            val nowDateStr =
                                CommonUtils.formatDate(System.currentTimeMillis())
                            // Checks for a new version at most once a day.
                            if (lastCheckDateStr != nowDateStr) {
                                // The version request runs on the io scheduler and delivers to the
                                // main thread. A result goes to UpdateCheckConsumer and an error
                                // to ErrorLogConsumer.
                                DataRepository.getInstance().fetchVersionInfo()
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(UpdateCheckConsumer, ErrorLogConsumer)
                            }
                        } catch (e: Throwable) {
                            e.printStackTrace()
                        }
                    }
                    1 -> {
                        LanguageConfig.start()
                    }
                    else -> throw NullPointerException()
                }
            }
        }

        /**
         * Refreshes config only when flag is false, which is the case where init skipped its own
         * refresh. Failures are printed.
         */
        class DeferredStartTask(private val flag: Boolean) : Runnable {
            override fun run() {
                try {
                    if (!flag) {
                        ServerSyncHelper.refreshConfig()
                        ServerSyncHelper.refreshConfigByCountry()
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        }
    }
}
