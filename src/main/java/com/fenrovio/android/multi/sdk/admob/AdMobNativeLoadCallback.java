package com.fenrovio.android.multi.sdk.admob;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.admanager.log.AdLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

/**
 * Ad events of one native load: a failure is reported as -1001 with AdMob's code, the impression
 * as the show, and clicks. The loaded ads arrive through NativeAdLoadedListener.
 */
class AdMobNativeLoadCallback extends AdListener {
    final AdMobNativeAd host;

    AdMobNativeLoadCallback(AdMobNativeAd host) {
        this.host = host;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdLog.errorTagged(host.logTag, "NativeAd Load Fail, errorMsg = " + loadAdError);
        host.reportLoadFail(-1001, loadAdError.getCode(), "AdMob no msg, NativeAd Load Fail, errorMsg = " + loadAdError);
    }

    @Override
    public void onAdImpression() {
        host.reportShow();
    }

    @Override
    public void onAdClicked() {
        host.reportClick();
    }
}
