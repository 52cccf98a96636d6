// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network; ads load at once as blank placeholders, value 0.
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class RewardedInterstitialAd extends com.google.android.gms.ads.FullScreenAd {
    public static void load(Context context, String adUnitId, AdRequest request,
                            final RewardedInterstitialAdLoadCallback callback) {
        adsdk.stub.AdStubs.post(() -> callback.onAdLoaded(new RewardedInterstitialAd()));
    }
}
