// Stand-in for the InMobi SDK (com.inmobi): no network; ads load at once as blank placeholders.
package com.inmobi.sdk;

import android.content.Context;

import org.json.JSONObject;

public final class InMobiSdk {
    public enum LogLevel {
        NONE, ERROR, DEBUG
    }

    public static void init(Context context, String accountId, JSONObject consent, final SdkInitializationListener listener) {
        adsdk.stub.AdStubs.init(context);
        if (listener != null) adsdk.stub.AdStubs.post(() -> listener.onInitializationComplete(null));
    }

    public static void setLogLevel(LogLevel level) {
    }
}
