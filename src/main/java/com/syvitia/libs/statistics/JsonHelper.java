/*
 * Keeps one Gson instance behind a process-wide singleton, so all statistics code shares it for
 * turning objects into JSON.
 */
package com.syvitia.libs.statistics;

import com.google.gson.Gson;

/**
 * One shared Gson for the statistics code.
 */
public class JsonHelper {
    private static final JsonHelper INSTANCE = new JsonHelper();
    private final Gson gson = new Gson();

    public static JsonHelper getInstance() {
        return INSTANCE;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }
}
