/*
 * Reports that a package and a path were added to a white list, with server time and the name from
 * eventName, as a one-element array.
 */
package com.android.pelrivik.statistics.event;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.ServerTimeInterceptor;

public class WhiteListAddEvent extends NamedEvent {

    private final String packageName;
    private final String path;

    /**
     * Both values are written as given; a null becomes JSON null.
     */
    public WhiteListAddEvent(String packageName, String path) {
        this.packageName = packageName;
        this.path = path;
    }

    @Override
    protected JsonArray buildPayload(Context context) {
        JsonArray array = new JsonArray();
        try {
            JsonObject payload = new JsonObject();
            payload.addProperty("timestamp", ServerTimeInterceptor.getServerTime());
            payload.addProperty("package_name", packageName);
            payload.addProperty("path", path);
            payload.addProperty("event", eventName());
            array.add(payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return array;
    }

    @Override
    public String eventName() {
        return "white_list_add";
    }
}
