/*
 * Snapshots permission state into a permission_status event whose permission field is a JSON
 * string mapping names to codes. The storage, app-usage, notification and notification-listener
 * entries are 1 or 0. The auto-run entry is 2 when no known auto-start settings screen applies,
 * and otherwise follows the saved has_auto_start_permission flag. canOpenVendorPermission probes
 * vendor permission activities to help decide the auto-run case.
 */
package com.android.pelrivik.statistics.event;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.JsonHelper;
import com.syvitia.libs.statistics.ServerTimeInterceptor;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.utils.ImageLoader;
import com.pelrivik.android.base.utils.PermissionsHelper;
import com.pelrivik.android.base.utils.SharedPrefs;
import rom.util.RomChecker;

import java.util.HashMap;

public class PermissionStatusEvent extends NamedEvent {

    /**
     * True when at least one activity answers the intent under MATCH_DEFAULT_ONLY, which counts
     * only activities that accept the default category.
     */
    private static boolean hasActivity(Context context, Intent intent) {
        return context.getPackageManager().queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }

    /**
     * Tries three explicit components in turn, reusing one intent that carries the app's package
     * name as an extra; the first component that resolves decides the result through hasActivity.
     */
    public static boolean canOpenVendorPermission() {
        Context baseContext = HandlerHelper.getInstance().getContext();
        Intent localIntent = new Intent();
        localIntent.putExtra("packagename", baseContext.getPackageName());

        localIntent.setAction("com.vivo.permissionmanager");
        localIntent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager" +
                ".activity.SoftPermissionDetailActivity");
        // resolveActivity returns null when the component is absent, so the probe falls through to
        // the next candidate.
        if (localIntent.resolveActivity(baseContext.getPackageManager()) != null) {
            return hasActivity(baseContext, localIntent);
        }
        localIntent.setAction("com.iqoo.secure");
        localIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.safeguard" +
                ".SoftPermissionDetailActivity");
        if (localIntent.resolveActivity(baseContext.getPackageManager()) != null) {
            return hasActivity(baseContext, localIntent);
        }
        localIntent.setAction("com.iqoo.secure");
        localIntent.setClassName("com.iqoo.secure", "com.iqoo.secure.MainActivity");
        if (localIntent.resolveActivity(baseContext.getPackageManager()) != null) {
            return hasActivity(baseContext, localIntent);
        }
        return hasActivity(baseContext, localIntent);
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        try {
            JsonObject payload = new JsonObject();
            payload.addProperty("event", "permission_status");

            HashMap<String, Integer> data = new HashMap<>();

            // 存储卡
            boolean hasStoragePermission = false;
            // Any exception during the storage check leaves storage reported as 0.
            try {
                // From Android 11 (API 30), storage counts only with all-files access; before
                // that, either the legacy read or the legacy write permission is enough.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    hasStoragePermission = Environment.isExternalStorageManager();
                } else {
                    hasStoragePermission = PermissionsHelper.hasAnyPermission(HandlerHelper.getInstance()
                            .getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            } catch (Exception exception) {
            }

            data.put("Storage", hasStoragePermission ? 1 : 0); // 是否获取文件权限
            // app usage: 未授权且可打开设置页时为 0
            boolean hasAppUsagePermission = PermissionsHelper.isUsageAccessGranted(HandlerHelper.getInstance().getContext());
            // Usage access that is not granted is still reported as 1 when the usage settings
            // screen cannot be opened, so 0 means the user could grant it but has not.
            if (!hasAppUsagePermission) {
                hasAppUsagePermission = !PermissionsHelper.canOpenUsageSetting(HandlerHelper.getInstance().getContext());
            }
            data.put("AppUsage", hasAppUsagePermission ? 1 : 0); // 是否获取应用使用权限
            // 自启动
            boolean hasAutoRun = false;
            try {
                // Any one of these ROM conditions means an auto-start settings screen is expected;
                // a Throwable while probing leaves hasAutoRun false.
                if (RomChecker.isSpecialRom()
                        || (ImageLoader.isHuaweiRom() && Build.VERSION.SDK_INT >= Build
                        .VERSION_CODES.O && ImageLoader.isComponentAvailable(HandlerHelper
                        .getInstance().getContext(), "com.huawei.systemmanager", "com" +
                        ".huawei.systemmanager" +
                        ".startupmgr" +
                        ".ui.StartupNormalAppListActivity"))
                        || (ImageLoader.isVivoRom() && ImageLoader.getRomVersion() > 3.1 &&
                        canOpenVendorPermission())
                        || ImageLoader.isOppoRom()) {
                    hasAutoRun = true;
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // 2 means no known auto-start screen; otherwise the stored flag gives 1 or 0, and it
            // defaults to 0 when never saved.
            data.put("AutoRun", hasAutoRun ?
                    (SharedPrefs.getInstance().getBoolean("has_auto_start_permission"
                            , false) ? 1 : 0) : 2);
            // 是否开启了通知权限
            boolean isEnableNotification = PermissionsHelper.isNotificationEnabled(context);
            data.put("AllowNotify", isEnableNotification ? 1 : 0);
            // 是否开启了通知取用权限
            boolean isEnableNotificationUseability = PermissionsHelper.hasPermission(context, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE");
            data.put("NotifyUsage", isEnableNotificationUseability ? 1 : 0);

            // The map is embedded as a JSON string, not as a nested object.
            payload.addProperty("permission", JsonHelper.getInstance().toJson(data));
            payload.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
            array.add(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    public String eventName() {
        return "permission_status";
    }
}
