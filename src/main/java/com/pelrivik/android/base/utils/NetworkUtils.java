/*
 * Connectivity checks through NetworkInfo, plus the global mobile-data setting. Unlike NetUtils,
 * exceptions from the services are not caught here.
 */
package com.pelrivik.android.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.pelrivik.android.base.BaseApp;

/**
 * Network state from the ConnectivityManager.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, which reads as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * isConnected and isNetworkConnected are the same check as isNetworkAvailable.
     */
    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The user has mobile data switched on (the global "mobile_data" setting). */
    public static boolean isMobileDataEnabled() {
        // Needs BaseApp's instance context; without it the result is false.
        Context context = BaseApp.getInstance().getContext();
        if (context == null) {
            return false;
        }
        // An absent setting reads as the default 0, so it counts as off; only exactly 1 counts as
        // on.
        return Settings.Global.getInt(context.getContentResolver(), "mobile_data", 0) == 1;
    }
}
