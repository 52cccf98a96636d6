/*
 * Reports that a push was opened, carrying the run log, task and copywriter ids with server time
 * and the name from eventName.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ServerTimeInterceptor;

public class PushOpenEvent extends NamedEvent {
    private String runlogId = "";
    private String taskId = "";
    private String copywriterId = "";

    /**
     * Constructor values replace the field initializers, so a null argument is stored as null and
     * written as JSON null.
     */
    public PushOpenEvent(String runlogId, String taskId, String copywriterId) {
        this.runlogId = runlogId;
        this.taskId = taskId;
        this.copywriterId = copywriterId;
    }

    @Override
    protected JsonArray buildPayload(Context context) {

        JsonArray array = new JsonArray();
        try {
            JsonObject payload = new JsonObject();
            payload.addProperty("runlog_id", runlogId);
            payload.addProperty("task_id", taskId);
            payload.addProperty("copywriter_id", copywriterId);
            payload.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
            // Gson keeps insertion order, so the event name comes last in the serialized object.
            payload.addProperty("event", eventName());
            array.add(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    public String eventName() {
        return "push_open";
    }
}
