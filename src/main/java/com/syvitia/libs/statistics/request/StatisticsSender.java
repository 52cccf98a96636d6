/*
 * Turns a JSON array of entries into an upload body and posts it. encode wraps the entries with
 * the app's ids, channel and language from StatisticsAgent plus a type number. send posts that
 * string and returns the status code, so the caller decides what counts as success.
 */
package com.syvitia.libs.statistics.request;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.syvitia.libs.statistics.StatisticsAgent;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Builds the body of a statistics upload (the app's identity around the entries) and posts it.
 */
public class StatisticsSender {
    private final Context context;

    public StatisticsSender(Context context) {
        this.context = context;
    }

    public String encode(JsonArray data, int type) {
        JsonObject body = new JsonObject();
        // Every identity value is read again on each call, so a changed user id or language goes
        // into the next body.
        body.addProperty("app_id", StatisticsAgent.getAppId(context));
        body.addProperty("app_key", StatisticsAgent.getAppKey(context));
        body.addProperty("user_id", StatisticsAgent.getUserId(context));
        body.addProperty("channel", StatisticsAgent.getChannel(context));
        body.addProperty("language", StatisticsAgent.getLanguage(context));
        body.addProperty("type", type);
        body.add("data", data);
        return body.toString();
    }

    /**
     * Posts the body as JSON and returns the HTTP status; a network failure throws.
     */
    public int send(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            // The length is counted in UTF-8 bytes, not chars: "é" is one char but two bytes, so a
            // char count would cut the body short.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(bytes.length);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(bytes);
            }
            int code = connection.getResponseCode();
            // The response body is only opened in order to be closed unread; getErrorStream can
            // return null, hence the check.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            if (in != null) {
                in.close();
            }
            return code;
        } finally {
            connection.disconnect();
        }
    }
}
