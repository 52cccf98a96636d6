package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

/** Load callback of one rewarded-interstitial load; the paid listener reaches the adapter through [host]. */
abstract class AdMobRewardedInterstitialLoadCallback extends RewardedInterstitialAdLoadCallback {
    final AdMobRewardedInterstitialAd host;

    AdMobRewardedInterstitialLoadCallback(AdMobRewardedInterstitialAd host) {
        this.host = host;
    }
}
