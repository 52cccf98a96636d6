/*
 * Hands out ready-made events as anonymous Event subclasses, each a new instance whose entry is
 * only built when buildPayload runs.
 */
package com.syvitia.libs.statistics.events;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.Event;
import com.syvitia.libs.statistics.ServerTimeInterceptor;

/**
 * Ready-made events of the library.
 */
public class EventFactory {
    /**
     * A tap on the app's home screen widget.
     */
    public static Event createClickEvent() {
        // A fresh object on every call, so the timestamp comes from the server time when the
        // payload is built, not when the event is created.
        return new Event() {
            @Override
            protected JsonArray buildPayload(Context context) {
                JsonArray array = new JsonArray();
                JsonObject entry = new JsonObject();
                entry.addProperty("event", "widget_click");
                entry.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
                array.add(entry);
                return array;
            }
        };
    }
}
