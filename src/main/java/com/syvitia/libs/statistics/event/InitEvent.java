package com.syvitia.libs.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.Event;
import com.syvitia.libs.statistics.ServerTimeInterceptor;

/**
 * Sent each time the agent's config has loaded, with the common app and device fields.
 */
public class InitEvent extends Event {
    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        JsonObject entry = new JsonObject();
        entry.addProperty("event", "init");
        entry.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
        Event.addCommonFields(context, entry);
        array.add(entry);
        return array;
    }
}
