/*
 * Estimates server time from HTTP Date headers and corrects the local clock with it. As an OkHttp
 * interceptor it times each request on the monotonic elapsedRealtime clock and, for the fastest
 * round trip seen so far, stores the offset between the server's Date and elapsedRealtime.
 * getServerTime adds that offset to elapsedRealtime and uses the result when the wall clock strays
 * outside a window derived from the best round trip. The single instance's offset, sync flag and
 * best round trip are shared across threads under its monitor.
 */
package com.syvitia.libs.statistics;

import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;
import okhttp3.internal.http.RealInterceptorChain;

public class ServerTimeInterceptor implements Interceptor {
    private static final ServerTimeInterceptor INSTANCE = new ServerTimeInterceptor();
    private boolean offsetSynced;
    private long serverTimeOffset;
    /**
     * Long.MAX_VALUE until the first usable Date header; volatile so intercept can pre-check it
     * without taking the lock.
     */
    private volatile long minRoundTrip = Long.MAX_VALUE;

    private ServerTimeInterceptor() {
    }

    /**
     * Keeps System.currentTimeMillis unless it is before the server estimate or more than a third
     * of the best round trip after it. Example: a best round trip of 300 ms gives 100 ms of
     * tolerance; with an estimate of 1000, a local time of 1050 is kept while 980 or 1150 is
     * replaced by 1000. Before any sync the local clock is returned unchanged.
     */
    public static long getServerTime() {
        long localTime = System.currentTimeMillis();
        synchronized (INSTANCE) {
            if (INSTANCE.offsetSynced) {
                long serverTime = SystemClock.elapsedRealtime() + INSTANCE.serverTimeOffset;
                if (INSTANCE.minRoundTrip != Long.MAX_VALUE && (localTime < serverTime || localTime > serverTime + INSTANCE.minRoundTrip / 3L)) {
                    localTime = serverTime;
                }
            }
        }
        return localTime;
    }

    public static ServerTimeInterceptor getInstance() {
        return INSTANCE;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        RealInterceptorChain realChain = (RealInterceptorChain) chain;
        Request request = realChain.request();
        long requestTime = SystemClock.elapsedRealtime();
        Response response = realChain.proceed(request);
        // The round trip spans the whole proceed call; a response slower than the best one seen is
        // not used.
        long roundTrip = SystemClock.elapsedRealtime() - requestTime;
        Headers headers = response.headers();
        if (headers != null && roundTrip < this.minRoundTrip) {
            try {
                String date = headers.get("Date");
                if (!TextUtils.isEmpty(date)) {
                    Date serverDate = HttpDate.parse(date);
                    if (serverDate != null) {
                        long serverTime = serverDate.getTime();
                        // Re-checked under the lock so two concurrent responses cannot replace a
                        // faster sample with a slower one.
                        synchronized (this) {
                            if (roundTrip < this.minRoundTrip) {
                                // Measured when the response arrives, so the estimate can trail
                                // the server's clock by up to the round trip.
                                this.serverTimeOffset = serverTime - SystemClock.elapsedRealtime();
                                this.offsetSynced = true;
                                this.minRoundTrip = roundTrip;
                            }
                        }
                    }
                }
            } catch (Throwable ignored) {
                //ignore
            }
        }
        return response;
    }
}
