package com.pelrivik.android.base.utils;

import android.app.Activity;

/**
 * The user came back from a vendor's auto-start settings screen: auto-start counts as granted
 * (there is no readable state; see PermissionsHelper.isAutoStartGranted).
 */
public class ActivityResultHelper {
    public static void handle(Activity activity) {
        SharedPrefs.getInstance().putBoolean("auto_start_granted", true);
    }
}
