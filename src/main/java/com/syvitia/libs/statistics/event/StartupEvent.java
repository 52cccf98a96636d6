/*
 * Builds a one-entry JSON array named startup or exit according to the start flag, stamped with
 * the server time; only exit entries carry use_time.
 */
package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.Event;
import com.syvitia.libs.statistics.ServerTimeInterceptor;

/**
 * App start (start true) or the end of a foreground session (start false, with its use time).
 */
public class StartupEvent extends Event {
    /**
     * Fixed by create; an instance made with new keeps false and so reports exit.
     */
    private boolean start;
    public long useTime;

    public static StartupEvent create(boolean start) {
        StartupEvent event = new StartupEvent();
        event.start = start;
        return event;
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("event", start ? "startup" : "exit");
        entry.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
        // A startup entry has no finished session, so useTime is left out even if it was set.
        if (!start) {
            entry.addProperty("use_time", useTime);
        }
        array.add(entry);
        return array;
    }
}
