package com.pelrivik.android.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Version of the running app, from the package manager.
 */
public class AppUtils {
    /** versionName, or "" when it can't be read. */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Throwable e) {
            return "";
        }
    }

    /** The long version code, or 0 when it can't be read. */
    @SuppressWarnings("deprecation")
    public static long getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (Throwable e) {
            return 0L;
        }
    }
}
