/*
 * Runs on IntentService's single worker thread and decides, per intent, whether to post one
 * reminder notification. An intent with action "watch" must first pass a chain of gates:
 * permission, the daily allowance, portrait and foreground state, the check interval, the network,
 * and a screen that has been on for a while. Only then is the check time recorded. A null intent
 * or any other action skips the gates. runScheduledChecks then tries the reminder kinds in fixed
 * priority order, and each kind has its own switch and cooldown timestamps read from SharedPrefs.
 * At most one reminder is shown per run.
 */
package com.draverex.phonebooster.pro.notification.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.pelrivik.android.base.utils.Utils;
import com.android.skyunion.statistics.EventTracker;
import com.draverex.phonebooster.pro.BoosterApplication;
import com.draverex.phonebooster.pro.data.CpuTemperatureProvider;
import com.draverex.phonebooster.pro.metrics.tracking.AppSettings;
import com.draverex.phonebooster.pro.metrics.tracking.PushStats;
import com.draverex.phonebooster.pro.notification.receiver.TimeTickerReceiver;
import com.draverex.phonebooster.pro.receiver.ScreenOnReceiver;
import com.draverex.phonebooster.pro.util.BoosterNotificationManager;
import com.pelrivik.android.base.BaseApplication;
import com.pelrivik.android.base.language.LanguageHelper;
import com.pelrivik.android.base.utils.ImageLoader;
import com.pelrivik.android.base.utils.PermissionsHelper;
import com.pelrivik.android.base.utils.SharedPrefs;

import java.util.concurrent.TimeUnit;

public class TimeTickerService extends IntentService {

    private Context context;

    public TimeTickerService() {
        super("TimeTickService");
    }

    @Override
    public void attachBaseContext(Context newBase) {
        // Attaches the base context as wrapped by LanguageHelper, so resources this service loads
        // come from the wrapped context.
        super.attachBaseContext(LanguageHelper.wrapContext(newBase));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Holds the service itself; it is the context handed to showRemindNotification.
        context = this;
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent == null || intent.getAction() == null) {
            runScheduledChecks();
            return;
        }

        if (intent.getAction().equals("watch")) {
            // Without permission every watch intent stops here, but the "notice_no_permission"
            // event is tracked only once, guarded by the static flag on TimeTickerReceiver.
            if (!PermissionsHelper.isPermissionGranted(TimeTickerService.this)) {
                if (!TimeTickerReceiver.notifiedNoPermission) {
                    TimeTickerReceiver.notifiedNoPermission = true;

                    int mode = PushStats.defaultMode;
                    EventTracker.trackEvent("notice_no_permission");
                }

                return;
            }
            long currTimeMs = System.currentTimeMillis();
            if (!RemindNotifier.getOrCreateInstance().canShowToday()) {
                return;
            }
            if (BoosterApplication.screenOrientation != Configuration.ORIENTATION_PORTRAIT
                    || BaseApplication.isInBackground) {
                return;
            }
            // A difference exactly equal to checkIntervalMillis still returns. The default of 0
            // lets the very first check through.
            if (currTimeMs - (SharedPrefs.getInstance().getLong("last_check_push_time", 0L)) <=
                    TimeTickerReceiver.checkIntervalMillis) {
                return;
            }
            if (!Utils.isNetworkAvailable()) {
                return;
            }
            // The screen must be on and must have been on for more than 3000 ms. For example, 3000
            // ms after it turned on the run returns, and at 3001 ms it proceeds.
            if (!ScreenOnReceiver.screenOn || (currTimeMs - ScreenOnReceiver.lastScreenOnTime) <= 3000) {
                return;
            }
            // Recorded only after every gate has passed, and before any reminder is tried, so the
            // interval counts from this check whether or not a reminder is shown.
            AppSettings.updateLastPushCheckTime();
            runScheduledChecks();
        } else {
            runScheduledChecks();
        }

    }

    // Shows at most one reminder notification, checked in order of priority
    private void runScheduledChecks() {
        // Skips the whole round while the image loader is busy.
        if (ImageLoader.isBusy()) {
            return;
        }
        // Cooldown keys ending in "cd_time" are compared directly in seconds. The cpu_time,
        // accelerate_time, battery_time and last_clean_trash_call_time values are divided by 1000,
        // so those are stored in milliseconds.
        long currentTimeSec = System.currentTimeMillis() / 1000;
        boolean shouldShowCpu = false;
        // A valid live reading is saved for later runs. Otherwise the last saved reading is used.
        // shouldShowCpu is true when either reading is valid.
        float cpuTemp = CommonHelper.getCpuTemperature();
        if (CommonHelper.isValidCpuTemperature(cpuTemp)) {
            CpuTemperatureProvider.saveTemperature((int) cpuTemp);
            shouldShowCpu = true;
        } else {
            cpuTemp = CpuTemperatureProvider.readTemperature();
            if (CommonHelper.isValidCpuTemperature(cpuTemp)) {
                shouldShowCpu = true;
            }
        }
        // The cooldown is 10800 s (3 hours) when a valid temperature exists and 86400 s (1 day)
        // when none does.
        long interval = shouldShowCpu ? TimeUnit.HOURS.toSeconds(3) : TimeUnit.DAYS.toSeconds(1);
        // The CPU reminder needs its switch on (default true), a temperature of at least 40 or no
        // valid reading, an elapsed cooldown, and cpu_time at least an hour old. Example: at 45
        // degrees with cpu_cd_time 10000 s ago, 10000 < 10800 fails and the lower branches are
        // tried instead.
        if (SharedPrefs.getInstance().getBoolean("cpu_switch", true)
                && (cpuTemp >= 40 || !shouldShowCpu)
                && (currentTimeSec - ((SharedPrefs.getInstance().getLong("cpu_cd_time", 0L)))) >= interval
                && (currentTimeSec - (SharedPrefs.getInstance().getLong("cpu_time", 0L) / 1000)) >= TimeUnit.HOURS.toSeconds(1)) {
            try {
                // Each branch checks permission itself. A failure is logged and returns without
                // trying lower-priority reminders.
                if (!PermissionsHelper.isPermissionGranted(TimeTickerService.this)) {
                    PushStats.logPushFail("Cpu");
                    return;
                }
                // The integer selects which reminder to show. Each branch passes its own value.
                RemindNotifier.getOrCreateInstance().showRemindNotification(context, 0);

                PushStats.logPushShow("Cpu");

                BoosterNotificationManager.INSTANCE.showStatusNotification(false);
                // Tracking errors, even Throwables, are swallowed here so they cannot reach the
                // outer catch and log a failure for a reminder that was already shown.
                try {
                    EventTracker.trackEventFor("notification");
                } catch (Throwable ignored) {
                }
                // Each reminder that is shown bumps the count kept by RemindNotifier.
                RemindNotifier.getOrCreateInstance().incrementShowCount();

            } catch (Exception e) {
                e.printStackTrace();
                PushStats.logPushFail("Cpu");
            }
        } else {
            // Converts the fraction to a percentage. For example, 0.75 becomes 75, which passes
            // the > 70 test, and is later passed as the int 75.
            float batteryLevel = CommonHelper.getBatteryFraction(TimeTickerService.this) * 100;
            // First boost variant: boost enabled, battery above 70, boost_cd_time at least 3 hours
            // old, and the last acceleration at least an hour ago.
            if (AppSettings.isBoostEnabled()
                    && batteryLevel > 70 &&
                    (currentTimeSec - (SharedPrefs.getInstance().getLong("boost_cd_time", 0L))) >= TimeUnit.HOURS.toSeconds(3)
                    && (currentTimeSec - (SharedPrefs.getInstance().getLong("accelerate_time", 0L) / 1000)) >= TimeUnit.HOURS.toSeconds(1)) {
                int mode = PushStats.defaultMode;
                EventTracker.trackEvent("notice_Boost");
                try {
                    if (!PermissionsHelper.isPermissionGranted(TimeTickerService.this)) {
                        PushStats.logPushFail("Boost");
                        return;
                    }

                    RemindNotifier.getOrCreateInstance().showRemindNotification(context, 2);

                    PushStats.logPushShow("Boost");
                    BoosterNotificationManager.INSTANCE.updateRamPercent((int) batteryLevel);
                    RemindNotifier.getOrCreateInstance().incrementShowCount();
                } catch (Exception e) {
                    e.printStackTrace();
                    PushStats.logPushFail("Boost");
                }
            } else if (AppSettings.isBoostEnabled()
                    && (currentTimeSec - (SharedPrefs.getInstance().getLong("boost_cd_2_time", 0L))) >= TimeUnit.DAYS.toSeconds(1)
                    && (currentTimeSec - (SharedPrefs.getInstance().getLong("accelerate_time", 0L) / 1000)) >= TimeUnit.DAYS.toSeconds(1)) {

                try {
                    if (!PermissionsHelper.isPermissionGranted(TimeTickerService.this)) {
                        PushStats.logPushFail("Boost");
                        return;
                    }
                    RemindNotifier.getOrCreateInstance().showRemindNotification(context, 1);
                    BoosterNotificationManager.INSTANCE.updateRamPercent((int) batteryLevel);
                    PushStats.logPushShow("Boost");
                    RemindNotifier.getOrCreateInstance().incrementShowCount();
                } catch (Exception e) {
                    e.printStackTrace();
                    PushStats.logPushFail("Boost");
                }

            } else if (BoosterApplication.sessionCount <= 32
                    && SharedPrefs.getInstance().getBoolean("battery_switch", true) &&
                    (currentTimeSec - (SharedPrefs.getInstance().getLong("battery_cd_time", 0L))) >= TimeUnit.HOURS.toSeconds(3)
                    && (currentTimeSec - (SharedPrefs.getInstance().getLong("battery_time", 0L) / 1000)) >= TimeUnit.HOURS.toSeconds(1)) {

                try {
                    // Unlike the other branches, this permission failure also tracks
                    // "notice_no_permission" on every run.
                    if (!PermissionsHelper.isPermissionGranted(TimeTickerService.this)) {
                        int mode = PushStats.defaultMode;
                        EventTracker.trackEvent("notice_no_permission");
                        PushStats.logPushFail("Saver");
                        return;
                    }

                    RemindNotifier.getOrCreateInstance().showRemindNotification(context, 4);

                    PushStats.logPushShow("Saver");
                    RemindNotifier.getOrCreateInstance().incrementShowCount();
                } catch (Exception e) {
                    e.printStackTrace();
                    PushStats.logPushFail("Saver");
                }
            } else if (SharedPrefs.getInstance().getBoolean("clean_switch", true)
                    && (currentTimeSec - (SharedPrefs.getInstance().getLong("last_clean_trash_call_time", 0L) / 1000)) >= TimeUnit.DAYS.toSeconds(2)
                    && (currentTimeSec - (SharedPrefs.getInstance().getLong("clean_cd_time_2", 0L))) >= TimeUnit.HOURS.toSeconds(3)) {

                try {
                    if (!PermissionsHelper.isPermissionGranted(TimeTickerService.this)) {
                        PushStats.logPushFail("Clean");
                        return;
                    }

                    RemindNotifier.getOrCreateInstance().showRemindNotification(context, 6);

                    PushStats.logPushShow("Clean");
                    RemindNotifier.getOrCreateInstance().incrementShowCount();

                } catch (Exception e) {
                    e.printStackTrace();
                    PushStats.logPushFail("Clean");
                }
            } else if (SharedPrefs.getInstance().getBoolean("security_switch", true)
                    && (currentTimeSec - (AppSettings.getLastKabasijiUseTime() / 1000)) >= TimeUnit.DAYS.toSeconds(2)
                    && (currentTimeSec - (SharedPrefs.getInstance().getLong("security_cd_time", 0L))) >= TimeUnit.HOURS.toSeconds(3)) {
                try {
                    if (!PermissionsHelper.isPermissionGranted(TimeTickerService.this)) {
                        PushStats.logPushFail("Security");
                        return;
                    }

                    RemindNotifier.getOrCreateInstance().showRemindNotification(context, 7);

                    PushStats.logPushShow("Security");
                    RemindNotifier.getOrCreateInstance().incrementShowCount();

                } catch (Exception e) {
                    e.printStackTrace();
                    PushStats.logPushFail("Security");
                }
            } else {
                // Last resort, shown once. The flag defaults to true and is cleared after showing.
                // It also needs more than 5400 s (90 minutes) since getActiveDayTime, which is
                // compared as seconds.
                boolean b = SharedPrefs.getInstance().getBoolean("is_show_only_Recommend_noti", true);
                if (b && (currentTimeSec - AppSettings.getActiveDayTime()) > TimeUnit.MINUTES.toSeconds(90)) {
                    BoosterNotificationManager.INSTANCE.showRecommendNotification();
                    RemindNotifier.getOrCreateInstance().incrementShowCount();
                    SharedPrefs.getInstance().putBoolean("is_show_only_Recommend_noti", false);
                }
            }
        }

    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returns null, so the service can only be started, not bound.
        return null;
    }

}
