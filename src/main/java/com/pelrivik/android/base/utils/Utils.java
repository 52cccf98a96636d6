package com.pelrivik.android.base.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelrivik.android.base.BaseApp;

/**
 * App-wide small helpers: the application, its label, network state.
 */
public class Utils {
    /** Process state flag read by the process lister; 0 means nothing special. */
    public static int c = 0;

    public static Application getApp() {
        return BaseApp.getInstance().getApplication();
    }

    /** The app's label from its manifest; empty when it cannot be read. */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isNetworkAvailable() {
        return NetUtils.isNetworkAvailable(BaseApp.getInstance().getContext());
    }

    public static boolean isNetworkAvailable(Context context) {
        return NetUtils.isNetworkAvailable(context);
    }
}
