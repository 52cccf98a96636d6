/*
 * Eager singleton that wraps one Gson: getInstance() returns the object built at class load, and
 * every parse method forwards to that shared Gson.
 */
package com.fenrovio.android.multi.ad.common;

import com.google.gson.Gson;

import java.io.Reader;
import java.lang.reflect.Type;

/** The ad layer's one Gson, for the config and bid responses. */
public final class JsonUtils {
    private static final JsonUtils INSTANCE = new JsonUtils();
    private final Gson gson = new Gson();

    private JsonUtils() {
    }

    public static JsonUtils getInstance() {
        return INSTANCE;
    }

    public <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }

    /**
     * Takes a Type so generic targets, such as a List of some class, can be parsed where a Class
     * cannot describe them.
     */
    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T fromReader(Reader reader, Class<T> type) {
        return gson.fromJson(reader, type);
    }
}
