package com.pelrivik.android.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** RAM in GB (total and available) for the memory widgets, and the overlay ("float window") grant. */
public final class SystemUtils {
    private static final float GB = 1024f * 1024f * 1024f;

    private SystemUtils() {
    }

    public static float getTotalMemory() {
        return ImageLoader.getTotalMemory() / GB;
    }

    public static float getAvailMemory(Context context) {
        return ImageLoader.getAvailableMemory(context) / GB;
    }

    /** The app may draw over other apps (always so before Android 6). */
    public static boolean isFloatWindowOpened(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context != null && Settings.canDrawOverlays(context);
    }
}
