/*
 * Reports an app launch event with the creation-time server timestamp, brand, action and common
 * fields, but only when more than three hours have passed since the last successful report. The
 * last-success time is held in a static field backed by shared preferences, so the limit survives
 * restarts. A success also tracks a PermissionStatusEvent, and failed sends are not retried.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.Event;
import com.syvitia.libs.statistics.ServerTimeInterceptor;
import com.syvitia.libs.statistics.StatisticsAgent;
import com.pelrivik.android.base.HandlerHelper;
import com.pelrivik.android.base.utils.SharedPrefs;
import device.util.DeviceInfo;

/**
 * 应用启动日志
 */
public class LaunchReporter extends BaseReporter {

    private final long createTime;
    private String action;

    public LaunchReporter() {
        createTime = ServerTimeInterceptor.getServerTime();
    }

    /**
     * Accepts any action string; createStart does the same with the action start.
     */
    public static LaunchReporter createWithAction(String action) {
        LaunchReporter event = new LaunchReporter();
        event.action = action;
        return event;
    }

    public static LaunchReporter createStart() {
        LaunchReporter event = new LaunchReporter();
        event.action = "start";
        return event;
    }

    @Override
    public void onFinished(Context context, String payload) {
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray payload = new JsonArray();
        JsonObject event = new JsonObject();
        try {
            event.addProperty("timestamp", createTime);
            event.addProperty("brand", DeviceInfo.getBrand());
            event.addProperty("action", action);
            event.addProperty("event", "launch");
            Event.addCommonFields(context == null ? HandlerHelper.getInstance().getContext() : context, event);
            payload.add(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;
    }

    /**
     * 未上报/距上次成功上报已超过3小时
     */
    private static long lastRunTime = 0;

    @Override
    protected boolean shouldReport(Context context) {
        // Zero means the value has not been loaded in this process, so the persisted one is read
        // once; if none was saved it stays 0 and the check passes.
        if (lastRunTime == 0) {
            lastRunTime = SharedPrefs.getInstance().getLong("KEY_LAST_RUN_EVENT_UPDATE_TIME", 0L);
        }
        // 10800000 ms is three hours: after a success at t this stays false until t + 10800001 ms.
        return System.currentTimeMillis() - lastRunTime > 10800000L;
    }

    @Override
    protected void onSuccess(Context context) {
        // Memory and preferences are updated together so the throttle holds across process
        // restarts.
        lastRunTime = System.currentTimeMillis();
        SharedPrefs.getInstance().putLong("KEY_LAST_RUN_EVENT_UPDATE_TIME", lastRunTime);

        PermissionStatusEvent event = new PermissionStatusEvent();
        StatisticsAgent.getInstance().track(event);
    }

    @Override
    protected boolean isRetryable() {
        return false;
    }
}
