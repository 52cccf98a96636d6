package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.fenrovio.android.multi.admanager.log.AdLog;

/**
 * 插屏广告显示回调
 */
class AdMobInterstitialShowCallback extends FullScreenContentCallback {
    /**
     * Every log tag and report goes to loadCallback.loader.host, so this callback must be built
     * with the load callback of the same load.
     */
    private final AdMobInterstitialLoadCallback loadCallback;

    AdMobInterstitialShowCallback(AdMobInterstitialLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        loadCallback.loader.host.reportShow();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Code to be executed when the ad finishes showing.
        AdLog.errorTagged(loadCallback.loader.host.logTag, "The ad was dismissed.");
        loadCallback.loader.host.reportClick();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Code to be executed when the ad fails to show.
        AdLog.errorTagged(loadCallback.loader.host.logTag, "The ad failed to show.");
        // -2001 marks a show failure. The message carries the ad unit id so log lines can be
        // matched to the unit.
        loadCallback.loader.host.reportLoadFail(-2001, adError.getCode(), loadCallback.loader.host.logTag + " | adId = "+loadCallback.loader.adId+" | " + adError.toString());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Code to be executed when an ad appears.
        AdLog.debug2(loadCallback.loader.host.logTag, "The ad was shown.");
        loadCallback.loader.host.reportLoaded();
    }
}
