package com.pelrivik.android.base.utils;

import android.os.Build;

/** The phone maker (brand checks as in ImageLoader) and when the system was built. */
public final class BrandUtils {
    private BrandUtils() {
    }

    public static boolean isXiaomi() {
        return ImageLoader.isXiaomi();
    }

    public static boolean isHuawei() {
        return ImageLoader.isHuawei();
    }

    public static boolean isOppo() {
        return ImageLoader.isOppo();
    }

    public static boolean isVivo() {
        return ImageLoader.isVivo();
    }

    public static boolean isSamsung() {
        return ImageLoader.isSamsung();
    }

    /** The system build time in seconds since 1970. */
    public static long getBuildTime() {
        return Build.TIME / 1000;
    }
}
