/*
 * Builds a one-element JSON array describing a client behavior: a fixed event name, the behavior
 * id, server time and, when given, caller extras merged in as extra top-level fields.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.EventBase;
import com.syvitia.libs.statistics.ServerTimeInterceptor;

/**
 * 客户端触发上报事件
 */
public class ClientBehaviorEvent extends EventBase {

    private final String behaviorId;
    private final JsonObject extras;

    public ClientBehaviorEvent(String behaviorId, JsonObject extras) {
        this.behaviorId = behaviorId;
        this.extras = extras;
    }

    /**
     * Without extras the payload carries only the event name, behavior id and timestamp.
     */
    public ClientBehaviorEvent(String behaviorId) {
        this.behaviorId = behaviorId;
        this.extras = null;
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        try {
            JsonObject payload = new JsonObject();
            payload.addProperty("event", "clientBehavior");
            payload.addProperty("behavior_id", behaviorId);
            payload.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
            if (extras != null) {
                // Keys are copied after the fixed fields, so an extra named event, behavior_id or
                // timestamp replaces that field; empty keys and null values are dropped.
                for (String key : extras.keySet()) {
                    if (!TextUtils.isEmpty(key)) {
                        JsonElement value = extras.get(key);
                        if (value != null) {
                            payload.add(key, value);
                        }
                    }
                }
            }
            array.add(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }
}
