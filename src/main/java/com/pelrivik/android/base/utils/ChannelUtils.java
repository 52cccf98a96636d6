package com.pelrivik.android.base.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.pelrivik.android.base.BaseApp;

/** The distribution channel reported with statistics: the manifest meta-data "CHANNEL", else "google". */
public final class ChannelUtils {
    public static final String DEFAULT_CHANNEL = "google";
    private static String channel;

    private ChannelUtils() {
    }

    /** Read once the context is known; before that the default is returned without keeping it. */
    public static synchronized String getChannel() {
        if (channel != null) {
            return channel;
        }
        Context context = BaseApp.getInstance().getContext();
        if (context == null) {
            return DEFAULT_CHANNEL;
        }
        String value = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object v = meta == null ? null : meta.get("CHANNEL");
            value = v == null ? null : String.valueOf(v);
        } catch (Exception ignored) {
        }
        channel = value == null || value.isEmpty() ? DEFAULT_CHANNEL : value;
        return channel;
    }
}
