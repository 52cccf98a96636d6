package com.pelrivik.android.base.utils;

/**
 * Device checks.
 */
public class DeviceUtils {
    /** A vendor ROM that limits background work (MIUI, EMUI, ColorOS, Funtouch). */
    public static boolean isRestrictedRom() {
        return ImageLoader.isCustomRom() || ImageLoader.isHuaweiRom() || ImageLoader.isOppoRom() || ImageLoader.isVivoRom();
    }
}
