// Stand-in for the TradPlus SDK (com.tradplus.ads): no network; ads load at once as blank placeholders, eCPM 0.
package com.tradplus.ads.open.splash;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

/** Loads at once; showAd puts a blank placeholder into the container (impression), then closes at once. */
public class TPSplash {
    private final String adUnitId;
    private SplashAdListener listener;
    private boolean ready;

    public TPSplash(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(ViewGroup container) {
        adsdk.stub.AdStubs.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoaded(new TPAdInfo(adUnitId), new TPBaseAd());
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(ViewGroup container) {
        ready = false;
        if (container != null) container.addView(adsdk.stub.AdStubs.placeholder(container.getContext()));
        final TPAdInfo info = new TPAdInfo(adUnitId);
        if (listener != null) listener.onAdImpression(info);
        adsdk.stub.AdStubs.post(() -> {
            if (listener != null) listener.onAdClosed(info);
        });
    }

    public void onDestroy() {
        listener = null;
    }
}
