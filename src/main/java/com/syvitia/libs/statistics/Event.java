package com.syvitia.libs.statistics;

import android.content.Context;
import android.os.Build;

import com.google.gson.JsonObject;

import common.core.util.AppContextUtils;

/**
 * An event the agent queues: shouldReport filters it before it is built, and once the upload of
 * its entries is done onSuccess (on success only) and onFinished (always; null or the error) run.
 * A failed upload keeps the entries for the next try unless isRetryable is false.
 */
public abstract class Event extends EventBase {

    protected boolean shouldReport(Context context) {
        return true;
    }

    protected void onSuccess(Context context) {
    }

    public void onFinished(Context context, String errMsg) {
    }

    protected boolean isRetryable() {
        return true;
    }

    /**
     * Adds the app and device fields every launch entry carries.
     */
    public static void addCommonFields(Context context, JsonObject event) {
        event.addProperty("app_id", StatisticsAgent.getAppId(context));
        event.addProperty("user_id", StatisticsAgent.getUserId(context));
        event.addProperty("channel", StatisticsAgent.getChannel(context));
        event.addProperty("language", StatisticsAgent.getLanguage(context));
        event.addProperty("app_version", String.valueOf(AppContextUtils.getVersionCode(context)));
        event.addProperty("os_version", Build.VERSION.RELEASE);
        event.addProperty("model", Build.MODEL);
        event.addProperty("memory", StatisticsAgent.getMemory(context));
    }
}
