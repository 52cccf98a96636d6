/*
 * Reports an interact_launch event stamped with the server time taken at construction, plus device
 * brand, action and common fields. A shared static timestamp gates sending: shouldReport allows a
 * report only when more than ten seconds have passed since the last one it allowed, and onFinished
 * clears that mark. Failed sends are not retried.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.android.skyunion.statistics.TimeConstants;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.Event;
import com.syvitia.libs.statistics.ServerTimeInterceptor;
import com.pelrivik.android.base.HandlerHelper;
import device.util.DeviceInfo;

/**
 * Interact App Launch 日志
 */
public class InteractLaunchReporter extends BaseReporter {

    /**
     * Captured once in the constructor, so a delayed send still carries the creation time.
     */
    private final long createTime;
    private String action;

    public InteractLaunchReporter() {
        createTime = ServerTimeInterceptor.getServerTime();
    }

    public static InteractLaunchReporter createStart() {
        InteractLaunchReporter event = new InteractLaunchReporter();
        event.action = "start";
        return event;
    }

    @Override
    public void onFinished(Context context, String errMsg) {
        // Resetting to 0 lets the next shouldReport pass at once, whatever the ten-second window.
        lastRunTime = 0;
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray payload = new JsonArray();
        JsonObject event = new JsonObject();
        try {
            event.addProperty("timestamp", createTime);
            event.addProperty("brand", DeviceInfo.getBrand());
            event.addProperty("action", action);
            event.addProperty("event", "interact_launch");
            // Falls back to the app-wide context when the caller passes null.
            Event.addCommonFields(context == null ? HandlerHelper.getInstance().getContext() : context, event);
            payload.add(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * 上次允许上报的时间
     */
    static long lastRunTime = 0;

    @Override
    protected boolean shouldReport(Context context) {
        // Records the allowed time before returning, so a call 4000 ms after an allowed one
        // returns false and a call 12000 ms after it returns true.
        if (System.currentTimeMillis() - lastRunTime > TimeConstants.TEN_SECONDS) {
            lastRunTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    protected boolean isRetryable() {
        return false;
    }

    @Override
    protected void onSuccess(Context context) {

    }

}
