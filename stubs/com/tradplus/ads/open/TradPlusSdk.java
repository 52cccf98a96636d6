// Stand-in for the TradPlus SDK (com.tradplus.ads): no network; ads load at once as blank placeholders, eCPM 0.
package com.tradplus.ads.open;

import android.content.Context;

public class TradPlusSdk {
    public interface TradPlusInitListener {
        void onInitSuccess();
    }

    private static boolean init;
    private static TradPlusInitListener initListener;

    public static boolean getIsInit() {
        return init;
    }

    public static void setTradPlusInitListener(TradPlusInitListener listener) {
        initListener = listener;
    }

    public static void initSdk(Context context, String appId) {
        adsdk.stub.AdStubs.init(context);
        adsdk.stub.AdStubs.post(() -> {
            init = true;
            if (initListener != null) initListener.onInitSuccess();
        });
    }
}
