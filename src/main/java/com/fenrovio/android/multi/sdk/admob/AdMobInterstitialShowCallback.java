package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.fenrovio.android.multi.admanager.log.AdLog;

/**
 * 插屏广告显示回调
 */
class AdMobInterstitialShowCallback extends FullScreenContentCallback {
    /**
     * Every log tag and report goes to loadCallback.host, so this callback must be built
     * with the load callback of the same load.
     */
    private final AdMobInterstitialLoadCallback loadCallback;

    AdMobInterstitialShowCallback(AdMobInterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        loadCallback.host.reportClick();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Code to be executed when the ad finishes showing.
        AdLog.errorTagged(loadCallback.host.logTag, "The ad was dismissed.");
        loadCallback.host.reportClose();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Code to be executed when the ad fails to show.
        AdLog.errorTagged(loadCallback.host.logTag, "The ad failed to show.");
        // -2001 marks a show failure. The message carries the ad unit id so log lines can be
        // matched to the unit.
        loadCallback.host.reportError(-2001, adError.getCode(), loadCallback.host.logTag + " | adId = "+loadCallback.adId+" | " + adError.toString());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Code to be executed when an ad appears.
        AdLog.debug2(loadCallback.host.logTag, "The ad was shown.");
        loadCallback.host.reportShow();
    }
}
