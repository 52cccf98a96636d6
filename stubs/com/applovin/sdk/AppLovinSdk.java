// Stand-in for the AppLovin MAX SDK (com.applovin): no network; ads load at once as blank placeholders, revenue 0.
package com.applovin.sdk;

import android.content.Context;

/**
 * setMediationProvider ignores its value here, unlike AppLovin, which stores the mediation
 * provider.
 */
public class AppLovinSdk {
    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration config);
    }

    private static AppLovinSdk instance;

    public static synchronized AppLovinSdk getInstance(Context context) {
        adsdk.stub.AdStubs.init(context);
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public static AppLovinSdk getInstance(AppLovinSdkSettings settings, Context context) {
        return getInstance(context);
    }

    public void setMediationProvider(String provider) {
    }

    public void initializeSdk(final SdkInitializationListener listener) {
        if (listener != null) adsdk.stub.AdStubs.post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }
}
