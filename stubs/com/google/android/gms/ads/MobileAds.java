// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network; ads load at once as blank placeholders, value 0.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
        adsdk.stub.AdStubs.init(context);
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }

    public static void setAppMuted(boolean muted) {
    }

    public static void setAppVolume(float volume) {
    }
}
