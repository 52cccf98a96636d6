package com.pelrivik.android.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Memory figures and the overlay permission.
 */
public class SystemUtils {
    public static long getTotalMemory() {
        return ImageLoader.getTotalMemory();
    }

    public static long getAvailMemory(Context context) {
        return ImageLoader.getAvailableMemory(context);
    }

    /** The app may draw over other apps (floating windows). */
    public static boolean isFloatWindowOpened(Context context) {
        return context != null && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context));
    }
}
