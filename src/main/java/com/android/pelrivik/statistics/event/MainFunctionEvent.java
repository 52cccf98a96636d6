/*
 * Reports use of a main feature by behavior id, with the local GMT offset and server time. The
 * static report helper builds the event and hands it to the statistics agent in one call.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ServerTimeInterceptor;
import com.syvitia.libs.statistics.StatisticsAgent;
import ad.util.CommonUtils;

/**
 * 主功能使用
 */
public class MainFunctionEvent extends NamedEvent {

    /**
     * Public and mutable, so it can be changed after construction and before the payload is built.
     */
    public String behaviorId;
    public MainFunctionEvent(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    public static void report(String behaviorId) {
        MainFunctionEvent event = new MainFunctionEvent(behaviorId);
        StatisticsAgent.getInstance().track(event);
    }
    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        try {
            JsonObject payload = new JsonObject();
            // Written as a literal that matches eventName; change both together.
            payload.addProperty("event", "main_function_v2");
            payload.addProperty("behavior_id", behaviorId);
            payload.addProperty("timezone", CommonUtils.getGmtOffsetString());

            payload.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
            array.add(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    public String eventName() {
        return "main_function_v2";
    }
}
