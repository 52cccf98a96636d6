// Stand-in for the TradPlus SDK (com.tradplus.ads): no network; ads load at once as blank placeholders, eCPM 0.
package com.tradplus.ads.open.nativead;

import android.content.Context;
import android.view.ViewGroup;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

/** Loads at once a native ad with empty assets; showAd lets the app's render fill its layout (impression). */
public class TPNative {
    private final String adUnitId;
    private NativeAdListener listener;

    public TPNative(Context context, String adUnitId, boolean autoLoad) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(NativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        adsdk.stub.AdStubs.post(() -> {
            if (listener != null) listener.onAdLoaded(new TPAdInfo(adUnitId), new TPBaseAd());
        });
    }

    public void showAd(ViewGroup container, TPNativeAdRender render, String sceneId) {
        render.createAdLayoutView();
        render.renderAdView(new TPNativeAdView());
        if (listener != null) listener.onAdImpression(new TPAdInfo(adUnitId));
    }

    public void onDestroy() {
        listener = null;
    }
}
