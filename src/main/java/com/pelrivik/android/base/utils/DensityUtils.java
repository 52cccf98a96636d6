package com.pelrivik.android.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowInsets;

/**
 * dp to pixel conversions (whole pixels) and the screen size, from the system display metrics.
 */
public class DensityUtils {
    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /** dp in whole pixels, rounded to nearest. */
    public static int dp2px(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    /** dp in pixels, unrounded. */
    public static float dpToPx(float dp) {
        return dp * metrics().density;
    }

    /** Whole dp in whole pixels, for layout sizes. */
    public static int dpToPx(int dp) {
        return dp2px(dp);
    }

    public static int dpToPxInt(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Height of the navigation bar the activity's window shows, 0 when it shows none. */
    public static int getNavigationBarHeight(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return 0;
        }
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        if (insets != null) {
            return insets.getStableInsetBottom();
        }
        Resources res = activity.getResources();
        int showId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (showId > 0 && !res.getBoolean(showId)) {
            return 0;
        }
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
