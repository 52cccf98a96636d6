/*
 * Implements the ComponentHelper callbacks that let a shared component reach into this app.
 * Temperature formatting is passed on to TemperatureUtils. Battery timing sets two exact wake-up
 * alarms that AlarmReceiver handles. Other methods open MainActivity, SplashActivity,
 * BatteryScanAndListActivity or the usage guide, passing intent extras. When CommonHelper reports
 * that the main activity is not running, entry goes through SplashActivity; otherwise it goes
 * straight to MainActivity. Several methods catch and print exceptions instead of passing them on.
 */
package com.draverex.phonebooster.pro.provider;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.draverex.phonebooster.pro.util.CommonHelper;
import com.android.skyunion.component.impl.ComponentHelper;
import com.android.pelrivik.statistics.event.MainFunctionEvent;
import com.draverex.android.battery.drawing.BatteryUtils;
import com.draverex.phonebooster.pro.data.net.model.ConfigByCountry;
import com.draverex.phonebooster.pro.receiver.AlarmReceiver;
import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.draverex.phonebooster.pro.ui.battery.BatteryScanAndListActivity;
import com.draverex.phonebooster.pro.ui.dialog.RequestAlarmPermissionDialog;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity;
import com.draverex.phonebooster.pro.util.PermissionHelper;
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper;
import com.draverex.phonebooster.pro.util.ScanNotifyManager;
import com.draverex.phonebooster.pro.util.TemperatureUtils;
import com.draverex.phonebooster.pro.widget.CleanScanManager;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.utils.PermissionsHelper;
import com.pelrivik.android.base.utils.RemoteConfigUtils;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class PowerSaveFeature implements ComponentHelper {
    @Override
    public String getUnitSymbol(Context context) {
        return TemperatureUtils.getTemperatureUnit(context);
    }

    @Override
    public String formatValue(Context context, double d) {
        return TemperatureUtils.formatTemperature(d, context);
    }

    /**
     * Sets one alarm for the start time and one for the end time, then calls runAlarmJob with
     * "battery_timing". The two actions give different request codes, so both alarms exist at
     * once. Calling this again with new times replaces both alarms. An exception from either step
     * is printed and stops the remaining steps.
     */
    @Override
    public void scheduleBatteryTiming(Context context, int startHour, int startMinute, int endHour, int endMinute) {
        try {
            scheduleAlarm(startHour, startMinute, "battery_timing_inner", context);
            scheduleAlarm(endHour, endMinute, "battery_timing_recovery", context);
            CommonHelper.runAlarmJob(context, "battery_timing");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Schedules an exact alarm for the next occurrence of the given hour and minute
    private void scheduleAlarm(int hour, int minute, String action, Context context) {
        // Starts from the current date and time and keeps today's date, so only the hour and
        // minute come from the caller.
        Calendar instance = Calendar.getInstance();
        // Zeroing second and millisecond aligns the alarm to the whole minute.
        instance.set(Calendar.HOUR_OF_DAY, hour);
        instance.set(Calendar.MINUTE, minute);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        // This is a second reading of the current time, used only as the cutoff for moving the
        // alarm to tomorrow.
        Calendar instance2 = Calendar.getInstance();
        // A time already past today moves to tomorrow. Example: at 22:10, asking for 07:30 gives
        // 07:30 the next day.
        if (instance.getTimeInMillis() < instance2.getTimeInMillis()) {
            instance.add(Calendar.DAY_OF_MONTH, 1);
        }
        long timeInMillis = instance.getTimeInMillis();
        try {
            Intent intent = new Intent(context, AlarmReceiver.class);
            intent.setAction(action);
            // The request code comes from the action name, so each action keeps its own
            // PendingIntent and rescheduling it replaces the earlier alarm.
            PendingIntent broadcast = PendingIntent.getBroadcast(context, BatteryUtils.toRequestCode(action), intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // "alarm" is the value of Context.ALARM_SERVICE. A null manager means no alarm is set
            // and no error is reported.
            AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
            if (alarmManager != null) {
                // From SDK 23 the variant allowed while idle is used so the alarm still fires in
                // Doze.
                if (Build.VERSION.SDK_INT >= 23) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, timeInMillis, broadcast);
                } else {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, timeInMillis, broadcast);
                }
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    @Override
    public List<String> getAdPlacements() {
        return ScanNotifyManager.INSTANCE.getADPlacements();
    }

    @Override
    public void resetCleanScan() {
        CleanScanManager.INSTANCE.reset();
    }

    @Override
    public boolean isBackgroundPopAllowed(Context context) {
        return PermissionSettingsHelper.INSTANCE.isBackgroundPopAllowed(context);
    }

    @Override
    public boolean isNoNetworkAdShowAllowed() {
        ConfigByCountry configByCountry = PermissionSettingsHelper.INSTANCE.getConfigByCountry();
        // Returns true only when the per-country config exists and its nonetwork_ad_show_country
        // is exactly "1". A null config, a null field or any other value gives false.
        return configByCountry != null && configByCountry.nonetwork_ad_show_country != null && configByCountry.nonetwork_ad_show_country.equals("1");
    }

    @Override
    public void showAlarmPermissionDialog(FragmentActivity fragmentActivity) {
        // Throws NullPointerException at once if the dialog's companion is missing. Otherwise the
        // dialog is shown with the FROM_MODE_CHANGE source and a null third argument.
        Objects.requireNonNull(RequestAlarmPermissionDialog.Companion);
        PermissionHelper.showAlarmPermissionDialog(fragmentActivity, RequestAlarmPermissionDialog.FROM_MODE_CHANGE, null);
    }

    @Override
    public void openBatteryInMain(Context context, int type) {
        try {
            // Mode 8 and from 4 are read by the activity that is started. Going through
            // SplashActivity when the main activity is not running lets the app start up normally
            // first.
            Intent intent = new Intent(context, CommonHelper.isMainActivityNotRunning() ? SplashActivity.class : MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("intent_param_mode", 8);
            intent.putExtra("intent_param_from", 4);
            intent.putExtra("extra_notification_type", type);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openPowerSave(Context context, int type) {
        RemoteConfigUtils remoteConfigUtils = RemoteConfigUtils.INSTANCE;
        // When remote config enables auth control, MainActivity is opened in mode 8 and the method
        // returns. This skips the PowerSave event and the scan screen. Failures from startActivity
        // in this method are not caught.
        if (remoteConfigUtils.isAuthControlEnabled()) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("intent_param_mode", 8);
            // This from extra is a string, while openBatteryInMain passes an int under the same key.
            intent.putExtra("intent_param_from", "From=BattryProtection");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        MainFunctionEvent.report("PowerSave");
        Intent batteryIntent = new Intent(context, BatteryScanAndListActivity.class);
        // The caller's type is passed on as the intent_skipperm extra of the scan screen.
        batteryIntent.putExtra("intent_skipperm", type);
        batteryIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(batteryIntent);
    }

    @Override
    public void openBatteryScan(Context context) {
        try {
            // No task flag is added here, so the launch depends on the kind of context passed in.
            // Any exception from starting the activity is printed and swallowed.
            context.startActivity(new Intent(context, BatteryScanAndListActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(Context context, int event) {
        try {
            // Same entry choice as openBatteryInMain, but with mode 43 and no from or
            // notification-type extras.
            Intent intent = new Intent(context, CommonHelper.isMainActivityNotRunning() ? SplashActivity.class : MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("intent_param_mode", 43);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void requestUsagePermission(final Activity activity) {
        // Issues the usage-access request with request code 10086. It then posts the guide launch
        // with a 500 ms delay, so the launch runs after the request has been made.
        PermissionsHelper.requestUsagePermission(activity, 10086);
        HandlerHelper.postDelayed(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                Activity activity2 = activity;
                // Guards against a null activity or one already finishing, because the activity
                // can close during the delay. Any failure to start the guide is printed.
                if (activity2 != null && !activity2.isFinishing()) {
                    try {
                        GuideUsageActivity.Companion.start(activity, 0);
                    } catch (Throwable th) {
                        th.printStackTrace();
                    }
                }
            }
        }, 500L);
    }
}
