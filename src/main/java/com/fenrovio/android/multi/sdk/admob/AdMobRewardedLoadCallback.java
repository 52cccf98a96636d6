package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

/** Load callback of one rewarded load; the paid listener reaches the adapter through [host]. */
abstract class AdMobRewardedLoadCallback extends RewardedAdLoadCallback {
    final AdMobRewardedAd host;

    AdMobRewardedLoadCallback(AdMobRewardedAd host) {
        this.host = host;
    }
}
