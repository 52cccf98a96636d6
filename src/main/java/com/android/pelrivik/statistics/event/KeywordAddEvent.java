/*
 * Reports that a keyword was added, as a one-element array holding server time, the keyword and
 * the name from eventName.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ServerTimeInterceptor;

public class KeywordAddEvent extends NamedEvent {

    private final String keyword;

    public KeywordAddEvent(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray payload = new JsonArray();
        JsonObject event = new JsonObject();
        try {
            event.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
            event.addProperty("keyword", keyword);
            // Taken from eventName so the payload name and the name the class reports stay the
            // same.
            event.addProperty("event", eventName());
            payload.add(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    public String eventName() {
        return "notificationbarKeywordAdd";
    }
}
