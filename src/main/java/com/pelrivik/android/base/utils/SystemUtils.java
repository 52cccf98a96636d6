package com.pelrivik.android.base.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Memory figures (in GB, as the widgets' percentages and the boost screen read them) and the overlay permission.
 */
public class SystemUtils {
    /** Total memory in GB. */
    public static float getTotalMemory() {
        return ImageLoader.getTotalMemory() / MemoryUtils.GB;
    }

    /** Available memory in GB. */
    public static float getAvailMemory(Context context) {
        return MemoryUtils.getAvailMemory(context);
    }

    /** The app may draw over other apps (floating windows). */
    public static boolean isFloatWindowOpened(Context context) {
        return context != null && (Build.VERSION.SDK_INT < 23 || Settings.canDrawOverlays(context));
    }
}
