// Stand-in for the TradPlus SDK (com.tradplus.ads): no network; ads load at once as blank placeholders, eCPM 0.
package com.tradplus.ads.open.interstitial;

import android.app.Activity;
import android.content.Context;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

/** Loads at once (one layer); showAd opens the blank full-screen ad, and back closes it. */
public class TPInterstitial {
    private final String adUnitId;
    private InterstitialAdListener listener;
    private LoadAdEveryLayerListener layerListener;
    private boolean ready;

    /**
     * The context and autoLoad arguments are ignored in this stub, so nothing loads until loadAd
     * is called; in the TradPlus SDK, passing true for autoLoad makes the ad load by itself.
     */
    public TPInterstitial(Context context, String adUnitId, boolean autoLoad) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setAllAdLoadListener(LoadAdEveryLayerListener listener) {
        this.layerListener = listener;
    }

    public void loadAd() {
        adsdk.stub.AdStubs.post(() -> {
            TPAdInfo info = new TPAdInfo(adUnitId);
            if (layerListener != null) {
                layerListener.onAdStartLoad(adUnitId);
                layerListener.oneLayerLoadStart(info);
                layerListener.oneLayerLoaded(info);
            }
            ready = true;
            if (listener != null) listener.onAdLoaded(info);
            if (layerListener != null) layerListener.onAdAllLoaded(true);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd(Activity activity, String sceneId) {
        ready = false;
        final TPAdInfo info = new TPAdInfo(adUnitId);
        adsdk.stub.AdStubs.showFullScreen(activity, new adsdk.stub.AdStubs.Screen() {
            @Override
            public void onShown() {
                if (listener != null) listener.onAdImpression(info);
            }

            @Override
            public void onClosed() {
                if (listener != null) listener.onAdClosed(info);
            }
        });
    }

    public void onDestroy() {
        listener = null;
        layerListener = null;
    }
}
