// Stand-in for the AppLovin MAX SDK (com.applovin): no network; ads load at once as blank placeholders, revenue 0.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/** Shared part of the full-screen stand-ins: loads at once; showAd opens the blank screen that back closes. */
abstract class MaxFullscreenAd {
    final String adUnitId;
    final MaxAdFormat format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private boolean ready;

    MaxFullscreenAd(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        this.revenueListener = listener;
    }

    /**
     * Ignored here; the AppLovin MAX SDK applies these parameters.
     */
    public void setExtraParameter(String key, String value) {
    }

    /**
     * Requests nothing, unlike the AppLovin MAX SDK: the next main-thread turn marks the ad ready
     * and reports it loaded.
     */
    public void loadAd() {
        adsdk.stub.AdStubs.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(new MaxAd(adUnitId, format));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        ready = false;
        final MaxAd ad = new MaxAd(adUnitId, format);
        adsdk.stub.AdStubs.showFullScreen(null, new adsdk.stub.AdStubs.Screen() {
            @Override
            public void onShown() {
                if (listener != null) listener.onAdDisplayed(ad);
                if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            }

            @Override
            public void onClosed() {
                onHidden(ad);
            }
        });
    }

    void onHidden(MaxAd ad) {
        if (listener != null) listener.onAdHidden(ad);
    }

    public void destroy() {
        listener = null;
        revenueListener = null;
    }
}
