package com.fenrovio.android.multi.sdk.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

class MaxBannerAdListener implements MaxAdViewAdListener {

    final MaxBannerPlatform banner;

    final String adId;

    /**
     * One listener is made per load. adId is kept only for the failure message.
     */
    MaxBannerAdListener(MaxBannerPlatform banner, String adId) {
        this.banner = banner;

        this.adId = adId;
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        // With auto-refresh on, every refreshed ad arrives here again, so eCPM and the loaded
        // report repeat per refresh.
        if (ad != null) {
            banner.reportEcpm(ad.getRevenue() * 1000);
        }

        // A banner that has not been shown must not keep refreshing. showAd restarts refresh once
        // it sets visible.
        if (!banner.visible) {
            banner.adView.stopAutoRefresh();
        }

        banner.reportLoaded();
    }

    @Override
    public void onAdLoadFailed(String s, MaxError maxError) {
        if (maxError != null) {
            int errorCode = maxError.getCode();
            String errorMessage = "failedToReceiveAd:adId:" + adId;

            // -1001 is the same load-failure code the other Max platforms use. A null error
            // reports nothing.
            banner.reportLoadFail(-1001, errorCode, errorMessage);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {

    }

    @Override
    public void onAdHidden(MaxAd maxAd) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {
        // A click is reported through reportClick, as in the other Max platforms in this package.
        banner.reportClick();
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {

    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {

    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }
}
