package com.pelrivik.android.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.pelrivik.android.base.BaseApp;

/** Whether the device is online, and whether mobile data is switched on. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }

    /** Mobile data is switched on (whether or not it is the active network); false when unknown. */
    public static boolean isMobileDataEnabled() {
        Context context = BaseApp.getInstance().getContext();
        if (context == null) {
            return false;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                return tm.isDataEnabled();
            }
        } catch (Exception ignored) {
            // no READ_PHONE_STATE: fall back to the active network's type
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }
}
