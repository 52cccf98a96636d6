/*
 * Reports a scan duration and its integer type, stamped with the server time when the payload is
 * built.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ServerTimeInterceptor;

public class ScanTimeEvent extends NamedEvent {

    private final long scanTime;
    private final int type;

    /**
     * Takes type first and scanTime second; the duration is stored unchanged, in whatever unit the
     * caller uses.
     */
    public ScanTimeEvent(int type, long scanTime) {
        this.type = type;
        this.scanTime = scanTime;
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        try {
            JsonObject payload = new JsonObject();
            // The timestamp is taken when the payload is built, not when the event was created.
            payload.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
            payload.addProperty("event", eventName());
            payload.addProperty("scan_time", scanTime);
            payload.addProperty("type", type);
            array.add(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    public String eventName() {
        return "scanTime";
    }
}
