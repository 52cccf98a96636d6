/*
 * Builds a one-entry JSON array with the app's versionCode as text, the system version and the
 * server-time timestamp.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.Event;
import com.syvitia.libs.statistics.ServerTimeInterceptor;

import common.core.util.AppContextUtils;

/**
 * The app or the system version changed since the last run.
 */
public class VersionChangeEvent extends Event {
    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("event", "version_change");
        // A versionCode of 0 from AppContextUtils, sent as "0", means it could not be read.
        entry.addProperty("app_version", String.valueOf(AppContextUtils.getVersionCode(context)));
        // int plus String concatenates with nothing between them: SDK_INT 33 and RELEASE "13" give
        // "3313".
        entry.addProperty("os_version", Build.VERSION.SDK_INT + Build.VERSION.RELEASE);
        entry.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
        array.add(entry);
        return array;
    }
}
