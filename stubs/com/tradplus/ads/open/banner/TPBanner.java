// Stand-in for the TradPlus SDK (com.tradplus.ads): no network; ads load at once as blank placeholders, eCPM 0.
package com.tradplus.ads.open.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.tradplus.ads.base.bean.TPAdInfo;

import java.util.Map;

/** A blank banner: loadAd loads at once, showAd shows the blank view (impression). */
public class TPBanner extends FrameLayout {
    private BannerAdListener listener;
    private String adUnitId;

    public TPBanner(Context context) {
        super(context);
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void setCustomParams(Map<String, Object> params) {
    }

    /** The app shows the banner itself with showAd. */
    public void closeAutoShow() {
    }

    public void loadAd(String adUnitId) {
        this.adUnitId = adUnitId;
        adsdk.stub.AdStubs.post(() -> {
            if (listener != null) listener.onAdLoaded(new TPAdInfo(adUnitId));
        });
    }

    public void showAd() {
        if (getChildCount() == 0) addView(adsdk.stub.AdStubs.placeholder(getContext()));
        if (listener != null) listener.onAdImpression(new TPAdInfo(adUnitId));
    }

    public void onDestroy() {
        listener = null;
    }
}
