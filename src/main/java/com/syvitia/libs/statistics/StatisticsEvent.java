package com.syvitia.libs.statistics;

import android.content.Context;

import com.google.gson.JsonArray;

/**
 * Anything StatisticsAgent.track takes: it builds its JSON entries. An Event is filtered and
 * queued by the agent; any other kind sends itself, which stores its entries for the next upload
 * without the Event callbacks.
 */
public abstract class StatisticsEvent {
    public abstract JsonArray build(Context context);

    public void send(Context context) {
        JsonArray array = build(context);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                EventManager.getInstance().enqueue(context, array.get(i), 5, null);
            }
        }
    }
}
