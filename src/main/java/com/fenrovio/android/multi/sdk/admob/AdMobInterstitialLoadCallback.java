package com.fenrovio.android.multi.sdk.admob;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.admanager.log.AdLog;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Outcome of one interstitial load of [adId]: the loaded ad is stored on the host with its paid
 * listener and show callback attached, then reported as loaded; a failure is reported as -1001
 * with AdMob's code.
 */
class AdMobInterstitialLoadCallback extends InterstitialAdLoadCallback {
    final AdMobInterstitialAd host;
    final String adId;

    AdMobInterstitialLoadCallback(AdMobInterstitialAd host, String adId) {
        this.host = host;
        this.adId = adId;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdLog.errorTagged(host.logTag, "onAdFailedToLoad errorMsg = " + loadAdError);
        host.reportLoadFail(-1001, loadAdError.getCode(), "AdMob no msg,  onAdFailedToLoad errorMsg = " + loadAdError);
    }

    @Override
    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        super.onAdLoaded(interstitialAd);
        host.interstitialAd = interstitialAd;
        interstitialAd.setOnPaidEventListener(new InterstitialPaidListener(this, interstitialAd));
        interstitialAd.setFullScreenContentCallback(new AdMobInterstitialShowCallback(this));
        AdLog.debug2(host.logTag, "onAdLoaded success. Mediation:" + host.getPlatformName());
        host.reportLoaded();
    }
}
