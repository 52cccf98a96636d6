/*
 * Builds a one-entry JSON array for a language change: the event name, the language
 * StatisticsAgent reports when the payload is built, useTime and the server-time timestamp.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.Event;
import com.syvitia.libs.statistics.ServerTimeInterceptor;
import com.syvitia.libs.statistics.StatisticsAgent;

/**
 * The session time spent in the previous language, sent when the language changes.
 */
public class LanguageSwitchEvent extends Event {
    /**
     * Set by the caller before the event is built and sent as is; it stays 0 when never set.
     */
    public long useTime;

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("event", "language_switch");
        entry.addProperty("language", StatisticsAgent.getLanguage(context));
        entry.addProperty("use_time", useTime);
        entry.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
        array.add(entry);
        return array;
    }
}
