/*
 * Reports a list of package names as one JSON object per package; all objects share a single
 * server timestamp, the device brand and the event name.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ServerTimeInterceptor;
import device.util.DeviceInfo;

import java.util.List;

/**
 * app安装日志
 */
public class SpecialistAppInstallEvent extends NamedEvent {
    private final List<String> packageNames;

    public SpecialistAppInstallEvent(List<String> packageNames) {
        this.packageNames = packageNames;
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray payload = new JsonArray();

        // A null list yields an empty array; duplicates are kept, and each produces its own
        // object.
        if (packageNames != null) {
            // Read once before the loop so every object in one payload has the same time.
            long timestamp = ServerTimeInterceptor.getServerTime();
            for (String packageName : packageNames) {
                JsonObject event = new JsonObject();
                try {
                    event.addProperty("timestamp", timestamp);
                    event.addProperty("brand", DeviceInfo.getBrand());
                    event.addProperty("event", eventName());
                    event.addProperty("package_name", packageName);
                    payload.add(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return payload;
    }

    @Override
    public String eventName() {
        return "specialist_app_install";
    }

}
