// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network; ads load at once as blank placeholders, value 0.
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd extends com.google.android.gms.ads.FullScreenAd {
    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            final AppOpenAdLoadCallback callback) {
        adsdk.stub.AdStubs.post(() -> callback.onAdLoaded(new AppOpenAd()));
    }
}
