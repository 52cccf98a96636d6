/*
 * Looks up the platform's status_bar_height dimension by name and returns its pixel size, or 0
 * when the lookup finds nothing.
 */
package com.pelrivik.android.base;

import android.content.Context;

/**
 * The system status bar's height.
 */
public class StatusBarUtil {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
