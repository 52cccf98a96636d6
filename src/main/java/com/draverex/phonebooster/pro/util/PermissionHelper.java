/*
 * Static helpers that check and request the app's permissions (storage, notification access,
 * background start, exact alarms and auto-start) and open the matching system settings screens.
 * Storage requests branch on SDK level. On 30 and above, all-files access is checked through
 * Environment and requested through an explanatory dialog and Storage11PermissionCheck. Below 30,
 * RxPermissions or AndPermission request the runtime read and write permissions. Checks such as
 * hasAllPermissions combine live system queries with SharedPrefs flags that this class never
 * writes. Several settings launchers call scheduleUsageGuide, which posts GuideUsageLauncher 500
 * ms later so the guide activity starts after the settings screen.
 */
package com.draverex.phonebooster.pro.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.draverex.phonebooster.pro.ui.dialog.RequestAlarmPermissionDialog;
import com.draverex.phonebooster.pro.ui.dialog.RequestStoragePermissionDialog;
import com.draverex.phonebooster.pro.ui.permission.HWAutoStartGuideActivity;
import com.draverex.phonebooster.pro.ui.permission.OppoAutoStartGuideActivity;
import com.draverex.phonebooster.pro.ui.permission.PermissionUserCheckDialog;
import com.draverex.phonebooster.pro.widget.NotificationSettingPermissionGuideControllView;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.utils.ImageLoader;
import com.pelrivik.android.base.utils.PermissionsHelper;
import com.pelrivik.android.base.utils.RequestCounter;
import com.pelrivik.android.base.utils.SharedPrefs;
import com.pelrivik.android.base.utils.permission.Storage11PermissionCheck;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import outlined.base.app.util.ContextProvider;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import rom.util.RomChecker;

import java.util.ArrayList;

public class PermissionHelper {
    /**
     * Process-wide flag that starts false. In this class only grantOverride sets it, always to
     * true, and nothing here resets it.
     */
    private static boolean overrideGranted = false;

    /**
     * Passed to the auto-start and alarm dialogs, each of which wraps the same instance in its own
     * listener.
     */
    public interface AutoStartCallback {
        void onAutoStartResult(boolean allowed);

        void onDismissed();
    }

    /**
     * Receives one combined Permission covering both READ and WRITE external storage.
     */
    public interface StoragePermissionCallback {
        void onPermissionResult(Permission permission);
    }

    /**
     * Callers must expect no callback on some paths: dismissing the SDK 30+ dialog, or the
     * activity finishing during the 300 ms retry delay. On every path that does deliver a result
     * here, RequestCounter is released first.
     */
    public static void requestStoragePermission(final AppCompatActivity activity, final StoragePermissionCallback storageCallback) {
        if (Build.VERSION.SDK_INT >= 30) {
            // When all-files access is already held, a combined Permission is built from two
            // granted entries, so callers get the same shape as from the RxPermissions path.
            if (Environment.isExternalStorageManager()) {
                ArrayList<Permission> arrayList = new ArrayList<>();
                arrayList.add(new Permission("android.permission.READ_EXTERNAL_STORAGE", true));
                arrayList.add(new Permission("android.permission.WRITE_EXTERNAL_STORAGE", true));
                // Released before the callback, matching PermissionResultConsumer and
                // StorageResultCallback.
                RequestCounter.INSTANCE.release();
                storageCallback.onPermissionResult(new Permission(arrayList));
                return;
            }
            RequestStoragePermissionDialog dialog = new RequestStoragePermissionDialog();
            dialog.setMainActivity(true);
            // Dismissing the dialog does nothing, so storageCallback is not called in that case.
            dialog.setOnDismiss(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });
            // Confirm starts the all-files check. StorageResultCallback converts its boolean into
            // a Permission, and StorageCheckGuideCallback opens the guide and refreshes
            // CleanScanManager.
            dialog.setOnConfirmClick(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    Storage11PermissionCheck storage11PermissionCheck = new Storage11PermissionCheck();
                    storage11PermissionCheck.setResultCallback(new StorageResultCallback(storageCallback));
                    storage11PermissionCheck.setGuideCallback(new StorageCheckGuideCallback(activity));
                    storage11PermissionCheck.request(activity);
                    return null;
                }
            });
            dialog.show(activity.getSupportFragmentManager());
        } else {
            // A fragment tagged "RxPermissions" left from an earlier request is removed before
            // asking again.
            Fragment findFragmentByTag = activity.getFragmentManager().findFragmentByTag("RxPermissions");
            if (findFragmentByTag != null) {
                activity.getFragmentManager().beginTransaction().remove(findFragmentByTag).commitAllowingStateLoss();
            }
            // The request is posted 300 ms later only when a fragment was just removed; otherwise
            // it is made at once.
            if (findFragmentByTag != null) {
                // Give the removed fragment time to go before requesting again
                HandlerHelper.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The activity may have finished during the wait; the request is then
                        // skipped and the callback never runs.
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            // requestEachCombined emits a single Permission that is granted only
                            // when both permissions are granted.
                            Observable<Permission> observable = new RxPermissions(activity).requestEachCombined("android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE");
                            StoragePermissionCallback storagePermissionCallback = storageCallback;
                            // Errors are only printed, so the callback is not called when the
                            // request fails.
                            observable.subscribe(new PermissionResultConsumer(storagePermissionCallback),
                                    (Consumer<Throwable>) Throwable::printStackTrace, Functions.EMPTY_ACTION, Functions.emptyConsumer());
                        }
                    }
                }, 300L);
            } else {
                new RxPermissions(activity).requestEachCombined("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                        .subscribe(new PermissionResultConsumer(storageCallback), Throwable::printStackTrace,
                                Functions.EMPTY_ACTION, Functions.emptyConsumer());
            }
        }
    }

    /**
     * Returns true only when every condition holds: storage access, PACKAGE_USAGE_STATS absent
     * from the background permission list, the notification-listener permission, the auto-start
     * flag, lock-screen visibility, isPermissionGranted and background-start permission. The
     * checks are combined with short-circuit &&, so later ones are skipped once one fails.
     */
    public static boolean hasAllPermissions(Context context) {
        boolean hasBackgroundPop = PermissionSettingsHelper.getBackgroundPermissionList(context).contains("BACKGROUND_POP");
        boolean result = false;
        // The stored auto-start flag counts only when the list contains BACKGROUND_POP. Otherwise
        // it is treated as allowed. An unwritten flag reads as false.
        boolean autoStartAllowed = hasBackgroundPop ? SharedPrefs.getInstance().getBoolean("background_auto_start_is_allowed", false) : true;
        boolean lockscreenVisible = true;
        // The lock-screen check runs only when background running is not allowed or the guide view
        // is supported. In every other case lockscreenVisible stays true.
        if (!PermissionsHelper.isBackgroundAllowed(context) || NotificationSettingPermissionGuideControllView.isGuideSupported()) {
            if (Build.VERSION.SDK_INT >= 26) {
                try {
                    // The first channel with visibility 0 or 1 settles the result as true. A
                    // channel at -1 leaves the value unchanged. Any other value loads the stored
                    // pref. For example, channels [-1, 1] give true; [-1000] gives the pref value;
                    // an empty list or [-1] alone leaves true.
                    for (NotificationChannel notificationChannel : NotificationManagerCompat.from(context).getNotificationChannels()) {
                        // 0 and 1 show the channel on the lock screen, -1 hides it
                        if (notificationChannel.getLockscreenVisibility() == 0 || notificationChannel.getLockscreenVisibility() == 1) {
                            lockscreenVisible = true;
                            break;
                        }
                        if (notificationChannel.getLockscreenVisibility() != -1) {
                            lockscreenVisible = SharedPrefs.getInstance().getBoolean("noti_lockscreen_visibility", false);
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            } else {
                lockscreenVisible = SharedPrefs.getInstance().getBoolean("noti_lockscreen_visibility", false);
            }
        }
        // Only isPermissionGranted gets the ContextProvider fallback for a null context; the other
        // checks receive context as passed.
        if (hasStorageAccess() && !PermissionSettingsHelper.getBackgroundPermissionList(context).contains("android.permission.PACKAGE_USAGE_STATS")
                && PermissionsHelper.hasPermission(context, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE") && autoStartAllowed && lockscreenVisible
                && PermissionSettingsHelper.isPermissionGranted(context != null ? context : ContextProvider.getContext("BaseApp.getInstance()"))
                && PermissionsHelper.hasBackgroundStartPermission(context)) {
            result = true;
        }
        return result;
    }

    /**
     * The exact-alarm check applies only on SDK 31 and above. The stored auto-start flag is
     * required only when has_auto_start_permission is set; otherwise auto-start counts as allowed.
     */
    public static boolean isBackgroundRunnable(Context context) {
        boolean alarmAllowed = Build.VERSION.SDK_INT >= 31 ? PermissionsHelper.canScheduleExactAlarms(context) : true;
        boolean autoStartAllowed = hasAutoStartPermission() ? SharedPrefs.getInstance().getBoolean("background_auto_start_is_allowed", false) : true;
        return PermissionsHelper.isBackgroundAllowed(context) && alarmAllowed && autoStartAllowed;
    }

    /**
     * Reads a stored flag that defaults to false until written.
     */
    public static boolean hasAutoStartPermission() {
        return SharedPrefs.getInstance().getBoolean("has_auto_start_permission", false);
    }

    /**
     * On SDK 30 and above this means all-files access. Below that, both runtime permissions must
     * be held, checked on HandlerHelper's context. Any exception yields false.
     */
    public static boolean hasStorageAccess() {
        try {
            if (Build.VERSION.SDK_INT >= 30) {
                return Environment.isExternalStorageManager();
            }
            return PermissionsHelper.hasPermissions(HandlerHelper.getInstance().getContext(), "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        } catch (Exception unused) {
            return false;
        }
    }

    public static boolean getOverrideGranted() {
        return overrideGranted;
    }

    /**
     * Opens this package's app-details screen; the outcome returns to the activity's
     * onActivityResult with requestCode.
     */
    public static void openAppDetailsSettings(Activity activity, int requestCode) throws Exception {
        final Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * No fallback is attempted, so a device without this settings action makes
     * startActivityForResult throw.
     */
    public static void openNotificationListenerSettings(Activity activity, int requestCode) {
        final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Before SDK 26, on devices where ImageLoader.supportsNotificationFilter is true, the platform
     * settings notification-filter screen is tried first. Every other case uses the per-app
     * notification settings action.
     */
    public static void openNotificationSettings(Activity activity, int requestCode) throws Exception {
        if (Build.VERSION.SDK_INT < 26 && ImageLoader.supportsNotificationFilter()) {
            final ComponentName componentName = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationFilterActivity");
            final Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("packageName", activity.getPackageName());
            intent.putExtra("appName", activity.getApplicationInfo().loadLabel(activity.getPackageManager()));
            // The screen is used only if it resolves and is exported, because starting another app's unexported activity throws.
            ActivityInfo resolveActivityInfo = intent.resolveActivityInfo(activity.getPackageManager(), PackageManager.MATCH_DEFAULT_ONLY);
            // The nested ternary is non-null only when the activity resolves and is exported.
            if ((resolveActivityInfo != null ? resolveActivityInfo.exported ? intent : null : null) != null) {
                activity.startActivityForResult(intent, requestCode);
                return;
            }
        }
        // The package and uid go under both the android.provider extra names and the plain
        // app_package/app_uid keys, so settings screens that read either naming receive them.
        final Intent settingsIntent = new Intent();
        settingsIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
        settingsIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
        settingsIntent.putExtra("android.intent.extra.CHANNEL_ID", activity.getApplicationInfo().uid);
        settingsIntent.putExtra("app_package", activity.getPackageName());
        settingsIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
        activity.startActivityForResult(settingsIntent, requestCode);
    }

    /**
     * Does nothing, and never calls listener, when exact alarms can already be scheduled.
     * Otherwise confirm is handled by ActivityInvokeAction with the same activity and listener.
     */
    public static void showAlarmPermissionDialog(FragmentActivity activity, String from, final AutoStartCallback listener) {
        if (!PermissionsHelper.canScheduleExactAlarms(activity)) {
            RequestAlarmPermissionDialog dialog = new RequestAlarmPermissionDialog();
            dialog.setFrom(from);
            dialog.setOnConfirmClick(new ActivityInvokeAction(activity, listener));
            dialog.show(activity.getSupportFragmentManager());
        }
    }

    /**
     * AndPermission counterpart of requestStoragePermission. Results go to permissionCallback
     * instead of a StoragePermissionCallback, and RequestCounter is not touched here.
     */
    public static void requestStoragePermissionCompat(final AppCompatActivity activity, final com.yanzhenjie.permission.PermissionListener permissionCallback, final com.yanzhenjie.permission.RationaleListener permissionListener) {
        ContextWrapper wrapper = activity;
        if (Build.VERSION.SDK_INT >= 30) {
            // Already granted: a fresh Storage11PermissionCheck is used only to dispatch a granted
            // result to permissionCallback.
            if (Environment.isExternalStorageManager()) {
                final Storage11PermissionCheck storage11PermissionCheck = new Storage11PermissionCheck();
                storage11PermissionCheck.setPermissionListener(permissionCallback);
                storage11PermissionCheck.dispatchResult(true);
                return;
            }
            RequestStoragePermissionDialog dialog = new RequestStoragePermissionDialog();
            dialog.setMainActivity(true);
            dialog.setOnDismiss(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    return null;
                }
            });
            // Same flow as requestStoragePermission's confirm, but the result goes straight to
            // permissionCallback and the guide uses StorageCheckSecondaryCallback.
            dialog.setOnConfirmClick(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    final Storage11PermissionCheck storage11PermissionCheck2 = new Storage11PermissionCheck();
                    storage11PermissionCheck2.setPermissionListener(permissionCallback);
                    storage11PermissionCheck2.setGuideCallback(new StorageCheckSecondaryCallback(activity));
                    storage11PermissionCheck2.request(activity);
                    return null;
                }
            });
            dialog.show(activity.getSupportFragmentManager());
            return;
        }
        String[] strArr = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        int requestCode = PermissionsHelper.requestCode;
        // Without an activity, HandlerHelper's context is used instead.
        if (activity == null) {
            wrapper = HandlerHelper.getInstance().getContext();
        }
        // AndPermission is started only when that context is an Activity. Otherwise no request is
        // made and no callback fires.
        if (wrapper instanceof android.app.Activity) {
            com.yanzhenjie.permission.Request request = com.yanzhenjie.permission.AndPermission.with((android.app.Activity) wrapper);
            request.permission(strArr);
            request.rationale(permissionListener);
            request.callback(permissionCallback);
            request.requestCode(0);
            request.start();
        }
    }

    /**
     * isResultBack picks the target: true opens the MIUI security-center auto-start screen, false
     * the Huawei startup manager. If that launch throws, general Settings opens instead. The guide
     * is scheduled only for true, and only when one of the launches succeeds.
     */
    public static void openAutoStartSettings(Activity activity, int requestCode, boolean isResultBack) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(isResultBack ? "com.miui.securitycenter" : "com.huawei.systemmanager",
                    isResultBack ? "com.miui.permcenter.autostart.AutoStartManagementActivity" : "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
            try {
                activity.startActivityForResult(intent, requestCode);
            } catch (Exception unused) {
                intent = new Intent("android.settings.SETTINGS");
                activity.startActivityForResult(intent, requestCode);
            }
            if (isResultBack) {
                scheduleUsageGuide();
            }
        } catch (Exception e) {
            // Reached when even the general Settings fallback fails; the guide is then not
            // scheduled.
            e.printStackTrace();
        }
    }

    public static void grantOverride() {
        overrideGranted = true;
    }

    /**
     * Posts GuideUsageLauncher 500 ms later through HandlerHelper so it runs after the settings
     * screen has been started.
     */
    private static void scheduleUsageGuide() {
        HandlerHelper.postDelayed(GuideUsageLauncher.INSTANCE, 500L);
    }

    /**
     * Same launch as openAppDetailsSettings, plus the delayed guide. If the launch throws, the
     * exception propagates and no guide is scheduled.
     */
    public static void openAppDetailsAndScheduleGuide(Activity activity, int requestCode) {
        final Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
        scheduleUsageGuide();
    }

    /**
     * Shows the check dialog, then opens a vendor auto-start screen. The ROM checks run in a fixed
     * order (MIUI, Huawei, generic auto-start settings, Oppo), and the first match wins. Request
     * code 1111 marks settings screens and 1112 marks the in-app guide activities.
     */
    public static void showAutoStartPermissionDialog(FragmentActivity fragmentActivity, final AutoStartCallback autoStartCallback, String guideFrom) {
        PermissionUserCheckDialog permissionUserCheckDialog = new PermissionUserCheckDialog();
        permissionUserCheckDialog.setFrom(guideFrom);
        // All three dialog listeners wrap the same autoStartCallback.
        permissionUserCheckDialog.setListener(new AutoStartConfirmListener(autoStartCallback), new AutoStartDialogListener(autoStartCallback),
                new DialogCancelListener(autoStartCallback));
        if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
            permissionUserCheckDialog.show(fragmentActivity.getSupportFragmentManager());
        }
        // The settings launch runs whether or not the dialog was shown.
        if (RomChecker.isMiui()) {
            // Passing true selects the MIUI component and schedules the guide.
            openAutoStartSettings(fragmentActivity, 1111, true);
        } else if (ImageLoader.isHuawei()) {
            fragmentActivity.startActivityForResult(new Intent(fragmentActivity, HWAutoStartGuideActivity.class), 1112);
        } else if (ImageLoader.hasAutoStartSettings()) {
            // The guide is scheduled only if ImageLoader's launcher returns without throwing.
            try {
                ImageLoader.openAutoStartSettings(fragmentActivity, 1111);
                scheduleUsageGuide();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ImageLoader.isOppo()) {
            fragmentActivity.startActivityForResult(new Intent(fragmentActivity, OppoAutoStartGuideActivity.class), 1112);
        }
    }
}
