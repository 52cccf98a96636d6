/*
 * Receives MAX native load callbacks for a MaxNativePlatform. It stores each loaded ad in the
 * owner's nativeAd field, where showAd reads it, and forwards eCPM, load, failure and click events
 * to the owner's report methods.
 */
package com.fenrovio.android.multi.sdk.max;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.fenrovio.android.multi.admanager.log.AdLog;

class MaxNativeLoadListener extends MaxNativeAdListener {

    final MaxNativePlatform owner;

    MaxNativeLoadListener(MaxNativePlatform owner) {
        this.owner = owner;
    }

    @Override
    public void onNativeAdLoaded(@Nullable MaxNativeAdView view, MaxAd ad) {
        if (ad != null) {
            owner.reportEcpm(ad.getRevenue() * 1000);
        }
        // release the previously loaded ad before keeping the new one
        if (owner.nativeAd != null && owner.loader != null) {
            owner.loader.destroy(owner.nativeAd);
        }
        // Replaced before reportLoaded, so anything that reacts to the report already sees the new
        // ad.
        owner.nativeAd = ad;
        // A successful load is reported through reportLoaded, as in the other Max platforms.
        owner.reportLoaded();
    }

    @Override
    public void onNativeAdLoadFailed(String s, MaxError maxError) {
        // A null error sends no report, so the owner never hears that this load ended.
        if (maxError != null) {
            int errorCode = maxError.getCode();
            AdLog.errorTagged(owner.tag,"failedToReceiveAd = errorCode:" + errorCode + " | " + maxError.getMessage());
            owner.reportLoadFail(-1001, errorCode, "failedToReceiveAd");
        }
    }

    @Override
    public void onNativeAdClicked(MaxAd ad) {
        owner.reportClick();
    }
}
