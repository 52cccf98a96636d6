/*
 * Makes build return whatever buildPayload produces, so a subclass such as Event only supplies its
 * payload entries.
 */
package com.syvitia.libs.statistics;

import android.content.Context;

import com.google.gson.JsonArray;

/**
 * An event whose entries come from buildPayload.
 */
public abstract class EventBase extends StatisticsEvent {
    protected abstract JsonArray buildPayload(Context context);

    @Override
    public JsonArray build(Context context) {
        return buildPayload(context);
    }
}
