// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api.init;

import android.content.Context;

public class PAGSdk {
    public interface PAGInitCallback {
        void success();

        void fail(int code, String msg);
    }

    private static boolean initSuccess;

    public static void init(Context context, PAGConfig config, final PAGInitCallback callback) {
        adsdk.stub.AdStubs.init(context);
        initSuccess = true;
        if (callback != null) adsdk.stub.AdStubs.post(callback::success);
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }
}
