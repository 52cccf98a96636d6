/*
 * Forwards paid events of a rewarded ad. One AdPaid record built from the event value goes to
 * reportBidInfo and then reportPaidInfo on the load callback's host.
 */
package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.model.AdPaid;

public final class RewardedPaidListener implements OnPaidEventListener {

    public final AdMobRewardedLoadCallback host;

    public RewardedPaidListener(AdMobRewardedLoadCallback adMobRewardedLoadCallback) {
        this.host = adMobRewardedLoadCallback;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdMobRewardedLoadCallback adMobRewardedLoadCallback = host;
        AdLog.debug2(adMobRewardedLoadCallback.host.logTag, "The ad was onPaidEvent.");
        // Response info is read from host.host.ad when the event fires rather than from a
        // captured ad, using code 4.
        AdPaid adPaid = AdMobUtils.buildAdValue(4, adValue, host.host.rewardedAd.getResponseInfo());
        // The same record is reported twice, bid info before paid info.
        adMobRewardedLoadCallback.host.reportBidInfo(adPaid);
        adMobRewardedLoadCallback.host.reportPaidInfo(adPaid);
    }

}
