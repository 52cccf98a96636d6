/*
 * Reads the app's own version code from PackageManager. It uses the long version code from API 28
 * and the int field before that, and returns 0 without a context or on any failure.
 */
package com.pelrivik.android.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * This app's version code (0 when unknown).
 */
public class PackageUtils {
    public static long getVersionCode(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }
}
