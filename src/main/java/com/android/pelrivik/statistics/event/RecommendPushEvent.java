/*
 * Reports a recommended push with its copywriter id, an integer type and server time, as a
 * one-element array.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ServerTimeInterceptor;

public class RecommendPushEvent extends NamedEvent {
    private final String copywriterId;
    /**
     * Sent as a JSON number; the code attaches no meaning to particular values.
     */
    private final int type;

    public RecommendPushEvent(String copywriterId, int type) {
        this.copywriterId = copywriterId;
        this.type = type;
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        try {
            JsonObject payload = new JsonObject();
            // This literal is kept equal to eventName by hand; changing one requires changing the
            // other.
            payload.addProperty("event", "recommend_push");
            payload.addProperty("copywriter_id", copywriterId);
            payload.addProperty("type", type);
            payload.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
            array.add(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    public String eventName() {
        return "recommend_push";
    }
}
