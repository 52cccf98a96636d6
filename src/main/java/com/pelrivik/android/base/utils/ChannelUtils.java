/*
 * Reads the channel from the application's manifest meta-data through the base app's context. A
 * missing key, an empty value or any failure gives "google".
 */
package com.pelrivik.android.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.pelrivik.android.base.BaseApp;

/**
 * The distribution channel: the manifest meta-data "CHANNEL", else "google".
 */
public class ChannelUtils {
    public static String getChannel() {
        try {
            Context context = BaseApp.getInstance().getContext();
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                // The value is read as Object and turned into text with toString, so a meta-data
                // value that is not a string still works.
                Object channel = info.metaData.get("CHANNEL");
                if (channel != null && !channel.toString().isEmpty()) {
                    return channel.toString();
                }
            }
        } catch (Exception ignored) {
        }
        return "google";
    }
}
