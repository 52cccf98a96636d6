// Stand-in for the TradPlus SDK (com.tradplus.ads): no network; ads load at once as blank placeholders, eCPM 0.
package com.tradplus.ads.open.splash;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;

public abstract class SplashAdListener {
    public void onAdLoaded(TPAdInfo info, TPBaseAd ad) {
    }

    public void onAdLoadFailed(TPAdError error) {
    }

    public void onAdImpression(TPAdInfo info) {
    }

    public void onAdClicked(TPAdInfo info) {
    }

    public void onAdClosed(TPAdInfo info) {
    }
}
