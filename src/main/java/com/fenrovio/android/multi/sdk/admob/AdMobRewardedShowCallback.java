package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.fenrovio.android.multi.admanager.log.AdLog;

/**
 * 激励广告显示回调
 */
class AdMobRewardedShowCallback extends FullScreenContentCallback {
    private final AdMobRewardedAd host;
    private final String adId;

    AdMobRewardedShowCallback(AdMobRewardedAd host, String adId) {
        this.host = host;
        this.adId = adId;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        host.reportClick();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Code to be executed when the ad finishes showing.
        AdLog.errorTagged(host.logTag, "The ad was dismissed.");
        host.reportClose();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Code to be executed when the ad fails to show.
        AdLog.errorTagged(host.logTag, "The ad failed to show.");
        // -2001 marks a show failure. The message carries the ad unit id for matching log lines.
        host.reportError(-2001, adError.getCode(), host.logTag + " | adId = "+adId+" | " + adError.toString());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Code to be executed when an ad appears.
        host.rewardedAd = null;
        AdLog.debug2(host.logTag, "The ad was shown.");
        host.reportShow();
    }
}
