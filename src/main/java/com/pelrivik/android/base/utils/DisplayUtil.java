package com.pelrivik.android.base.utils;

import android.content.res.Resources;

/**
 * dp to pixel conversions in fractional pixels (for drawing and animation values).
 */
public class DisplayUtil {
    public static float dp2px(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static float dp(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
