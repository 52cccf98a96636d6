package com.syvitia.libs.statistics.report;

import android.content.Context;

import com.google.gson.JsonArray;
import com.syvitia.libs.statistics.StatisticsEvent;

/**
 * One upload: the stored entries EventManager sends in a single request. The agent's interceptor
 * sees it before it is sent.
 */
public class BatchEvent extends StatisticsEvent {
    private final JsonArray events;

    public BatchEvent(JsonArray events) {
        this.events = events;
    }

    @Override
    public JsonArray build(Context context) {
        return events;
    }
}
