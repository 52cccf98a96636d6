/*
 * Sends HTTP requests asynchronously through one shared OkHttp client, with each call wrapped by
 * the Firebase Performance OkHttp helper. get fires a GET and discards the response. postJson
 * sends a JSON string as a POST body and hands the outcome to the caller's callback.
 */
package app.ad.report;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ad.util.DebugFlags;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ConnectionPool;

public class HttpUtil {
    private static final String TAG = "d";
    private static MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client = null;

    /**
     * Double-checked lazy creation: the first caller builds the client with a 10 s connect timeout
     * and 25 s read and write timeouts, and every later call reuses it and its connection pool.
     */
    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpUtil.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    builder.connectionPool(new ConnectionPool());
                    builder.connectTimeout(10, TimeUnit.SECONDS);
                    builder.readTimeout(25, TimeUnit.SECONDS);
                    builder.writeTimeout(25, TimeUnit.SECONDS);
                    client = builder.build();
                }
            }
        }
        return client;
    }

    public static MediaType getJsonMediaType() {
        if (JSON_MEDIA_TYPE == null) {
            JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        }
        return JSON_MEDIA_TYPE;
    }

    /**
     * @param url 请求链接
     */
    public static void get(String url) {
        // A null or empty URL is silently ignored; a non-empty URL that OkHttp cannot parse makes
        // builder.url throw IllegalArgumentException on the calling thread.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.get();
        Request request = builder.build();
        Call call = getClient().newCall(request);
        FirebasePerfOkHttpClient.enqueue(call, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                e.getMessage();
                AdLog.isDebugEnabled();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Closing the body gives the connection back to the pool without reading the
                // content.
                if (response.body() != null) {
                    response.body().close();
                }
                AdLog.isDebugEnabled();
            }
        });
    }

    /**
     * The callback runs on an OkHttp dispatcher thread, not the caller's, and it receives the
     * Response, so it is responsible for closing the body. The body text is logged only in debug
     * mode.
     */
    public static void postJson(String body, String url, Callback callback) {
        if (DebugFlags.debug) {
            AdLog.errorTagged(TAG, "send body: " + body);
        }
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("POST", RequestBody.create(getJsonMediaType(), body));
        Request request = builder.build();
        FirebasePerfOkHttpClient.enqueue(getClient().newCall(request), callback);
    }
}
