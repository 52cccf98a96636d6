/*
 * Forwards paid events of a rewarded interstitial ad to its load callback's host. One AdPaid
 * record, built from the event value, goes first to reportBidInfo and then to reportPaidInfo.
 */
package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.model.AdPaid;

public final class RewardedInterstitialPaidListener implements OnPaidEventListener {

    public final AdMobRewardedInterstitialLoadCallback host;

    public RewardedInterstitialPaidListener(AdMobRewardedInterstitialLoadCallback adMobRewardedInterstitialLoadCallback) {
        this.host = adMobRewardedInterstitialLoadCallback;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdMobRewardedInterstitialLoadCallback adMobInterstitialLoadCallback = host;
        AdLog.debug2(adMobInterstitialLoadCallback.host.logTag, "The ad was onPaidEvent.");
        // Response info is read from host.host.ad when the event fires rather than from a
        // captured ad. Code 6 is passed.
        AdPaid adPaid = AdMobUtils.buildAdValue(6, adValue, host.host.rewardedInterstitialAd.getResponseInfo());
        // Both reports receive the same AdPaid instance, with bid info first.
        host.host.reportBidInfo(adPaid);
        host.host.reportPaidInfo(adPaid);
    }

}
