/*
 * Answers permission checks through hasPermission, which sends three special accesses to their own
 * system checks and every other name to the ordinary runtime check. Those three are the enabled
 * listener packages, the overlay setting and AppOps usage stats. Most public check names are
 * aliases of hasPermission, hasPermissions, isNotificationEnabled, hasUsageStatsPermission or
 * canStartInBackground. Runtime requests go through AndPermission with the shared static
 * requestCode. Settings screens open through startForResult, which falls back to the general
 * settings screen when the specific one cannot start. Answers return to the activity's
 * onActivityResult, or to its PermissionListener for runtime requests.
 */
package com.pelrivik.android.base.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.RationaleListener;

/**
 * Runtime permissions and the special accesses a user turns on in settings (notification access,
 * usage access, overlay, exact alarms), and the settings screens that grant them.
 */
public class PermissionsHelper {
    /** The request code of the app's storage permission request. */
    public static int requestCode = 0x1001;

    // ---- runtime permissions and special accesses ----

    /**
     * Whether permission is held. BIND_NOTIFICATION_LISTENER_SERVICE means notification access,
     * SYSTEM_ALERT_WINDOW drawing over other apps, PACKAGE_USAGE_STATS usage access.
     */
    public static boolean hasPermission(Context context, String permission) {
        // A null context or a null name counts as not held.
        if (context == null || permission == null) {
            return false;
        }
        switch (permission) {
            case Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE:
                // Notification access is read from the set of enabled listener packages; the app
                // appears there once the user enables one of its listener services.
                return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                // Overlays need no grant below API 23, so they count as held there.
                return Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context);
            case Manifest.permission.PACKAGE_USAGE_STATS:
                // Usage access is a settings switch read through AppOps, which the ordinary
                // permission check would not reflect.
                return hasUsageStatsPermission(context);
            default:
                // Every other name uses the standard runtime check against this app's package.
                return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * isPermissionGranted, hasSpecialPermission and isGranted with a name are all the same as
     * hasPermission.
     */
    public static boolean isPermissionGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean hasSpecialPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    public static boolean isGranted(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /** Whether every one of permissions is held. */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Stops at the first missing permission; an empty list returns true.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /** Whether at least one of permissions is held. */
    public static boolean hasAnyPermission(Context context, String... permissions) {
        // Stops at the first held permission; an empty list returns false.
        for (String permission : permissions) {
            if (hasPermission(context, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Storage access: all-files access from Android 11, else read and write external storage. */
    public static boolean hasPermissions(Context context) {
        // From API 30 only all-files access counts and the context is not used; the read and write
        // permissions are not checked there.
        if (Build.VERSION.SDK_INT >= 30) {
            return Environment.isExternalStorageManager();
        }
        return hasPermissions(context, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * isPermissionGranted, isGranted and hasRequiredPermissions without a name are the same
     * storage check.
     */
    public static boolean isPermissionGranted(Context context) {
        return hasPermissions(context);
    }

    public static boolean isGranted(Context context) {
        return hasPermissions(context);
    }

    public static boolean hasRequiredPermissions(Context context) {
        return hasPermissions(context);
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return hasPermission(context, Manifest.permission.READ_PHONE_STATE);
    }

    public static boolean isNotificationEnabled(Context context) {
        // Reflects the app-wide notification switch, which on Android 13 and later also depends on
        // the notification runtime permission; a null context returns false.
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean areNotificationsEnabled(Context context) {
        // The three names below all return isNotificationEnabled.
        return isNotificationEnabled(context);
    }

    public static boolean hasNotificationPermission(Context context) {
        return isNotificationEnabled(context);
    }

    public static boolean hasNoticePermission(Context context) {
        return isNotificationEnabled(context);
    }

    /** Usage access (AppOps GET_USAGE_STATS allowed for the app). */
    public static boolean hasUsageStatsPermission(Context context) {
        if (context == null) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // checkOpNoThrow reports the mode for this app's uid and package without throwing.
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        if (mode == AppOpsManager.MODE_DEFAULT) {
            // MODE_DEFAULT means the user has not set the switch, so the ordinary permission check
            // decides.
            return ContextCompat.checkSelfPermission(context, Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED;
        }
        // Any other mode, such as ignored or errored, counts as not granted.
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean hasUsageAccess(Context context) {
        return hasUsageStatsPermission(context);
    }

    public static boolean isUsageAccessGranted(Context context) {
        return hasUsageStatsPermission(context);
    }

    /** Whether the usage access settings screen exists on this device. */
    public static boolean isUsageAccessEnabled(Context context) {
        // Reports only whether the settings screen exists, not whether access is granted;
        // hasUsageStatsPermission checks the grant.
        return canOpenUsageSetting(context);
    }

    public static boolean canOpenUsageSetting(Context context) {
        // resolveActivity returns null when no activity handles the usage access action on this
        // device.
        return context != null && new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)
                .resolveActivity(context.getPackageManager()) != null;
    }

    /** Exact alarms may be scheduled (always below Android 12). */
    public static boolean canScheduleExactAlarms(Context context) {
        // Below API 31 exact alarms need no grant.
        if (Build.VERSION.SDK_INT < 31) {
            return true;
        }
        AlarmManager am = context == null ? null : (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 31 a null context or missing service gives false; otherwise the system's answer
        // is returned.
        return am != null && am.canScheduleExactAlarms();
    }

    public static boolean hasAlarmPermission(Context context) {
        return canScheduleExactAlarms(context);
    }

    /** Activities may be started from the background: the overlay access grants it. */
    public static boolean canStartInBackground(Context context) {
        // Treats the overlay access as the grant for starting activities from the background; the
        // three names below are aliases.
        return hasPermission(context, Manifest.permission.SYSTEM_ALERT_WINDOW);
    }

    public static boolean hasBackgroundStartPermission(Context context) {
        return canStartInBackground(context);
    }

    public static boolean hasBackgroundPopPermission(Context context) {
        return canStartInBackground(context);
    }

    public static boolean isBackgroundAllowed(Context context) {
        return canStartInBackground(context);
    }

    /** Auto-start has no readable state; the user's answer is kept in the preference "auto_start_granted". */
    public static boolean isAutoStartGranted(Context context) {
        // Only reads the stored answer; the context is unused and nothing is written here, so the
        // key must be set wherever the user's answer is recorded.
        return SharedPrefs.getInstance().getBoolean("auto_start_granted", false);
    }

    // ---- requests and settings screens ----

    public static void requestPermissions(Activity activity, RationaleListener rationale, String... permissions) {
        // Every request carries the static requestCode, so changing that field changes the code of
        // all later requests; without an activity nothing is requested.
        if (activity != null) {
            // the activity hears the answer when it is a PermissionListener (RxBaseActivity is)
            AndPermission.with(activity).requestCode(requestCode).permission(permissions).rationale(rationale)
                    .callback(activity instanceof PermissionListener ? (PermissionListener) activity : null).start();
        }
    }

    public static void requestPermission(Activity activity, RationaleListener rationale, String... permissions) {
        requestPermissions(activity, rationale, permissions);
    }

    /**
     * Shared by every settings opener; a null activity is ignored.
     */
    private static void startForResult(Activity activity, Intent intent, int code) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(intent, code);
        } catch (Exception e) {
            // When the specific screen has no handler or refuses to start, the general settings
            // screen is opened with the same code; if that fails too, nothing happens.
            try {
                activity.startActivityForResult(new Intent(Settings.ACTION_SETTINGS), code);
            } catch (Exception ignored) {
            }
        }
    }

    public static void openUsageAccessSettings(Activity activity, int code) {
        // The result arrives in onActivityResult with code; the grant itself must then be read
        // again with hasUsageStatsPermission.
        startForResult(activity, new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), code);
    }

    public static void requestUsageStatsPermission(Activity activity, int code) {
        // requestUsageStatsPermission and requestUsagePermission both open the same usage access
        // screen.
        openUsageAccessSettings(activity, code);
    }

    public static void requestUsagePermission(Activity activity, int code) {
        openUsageAccessSettings(activity, code);
    }

    /** The overlay settings of the app. */
    public static void requestAlertWindowPermission(Activity activity, int code, boolean ignored) {
        if (activity == null) {
            return;
        }
        // The package Uri points the system at this app's own overlay switch.
        startForResult(activity, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName())), code);
    }

    /** The app details screen of packageName (the app itself when null). */
    public static void openAppSettings(Activity activity, int code, String packageName) {
        if (activity == null) {
            return;
        }
        // A null packageName selects this app; any other name is passed through unchanged.
        String pkg = packageName == null ? activity.getPackageName() : packageName;
        startForResult(activity, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + pkg)), code);
    }

    public static void openAppDetails(Activity activity, int code, String packageName) {
        // Same as openAppSettings.
        openAppSettings(activity, code, packageName);
    }

    public static void openDeveloperSettings(Activity activity) {
        // Opened with request code 0, so any result reaches onActivityResult with code 0.
        startForResult(activity, new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS), 0);
    }

    public static void openDeveloperOptions(Activity activity) {
        // Same as openDeveloperSettings.
        openDeveloperSettings(activity);
    }
}
