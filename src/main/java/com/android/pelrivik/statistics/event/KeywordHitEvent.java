/*
 * Reports a keyword hit as a one-element array with server time, the keyword, a content field and
 * the name from eventName.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ServerTimeInterceptor;

public class KeywordHitEvent extends NamedEvent {

    private final String keyword;

    public KeywordHitEvent(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray payload = new JsonArray();
        JsonObject event = new JsonObject();
        try {
            event.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
            event.addProperty("keyword", keyword);
            event.addProperty("content", "");
            // Uses eventName so the payload and the declared name cannot drift apart.
            event.addProperty("event", eventName());
            payload.add(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

    @Override
    public String eventName() {
        return "notificationbarKeywordHited";
    }
}
