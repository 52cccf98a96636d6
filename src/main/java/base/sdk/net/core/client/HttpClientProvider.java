/*
 * Builds the shared OkHttpClient lazily on the first getClient call and returns that same instance
 * on every later call.
 */
package base.sdk.net.core.client;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/** The one OkHttpClient the app's plain requests share. */
public class HttpClientProvider {
    private static volatile OkHttpClient client;

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientProvider.class) {
                // The second check runs under the lock, so two threads that both passed the first
                // check build only one client. The volatile field then publishes it fully built.
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
