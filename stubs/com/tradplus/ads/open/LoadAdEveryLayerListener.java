// Stand-in for the TradPlus SDK (com.tradplus.ads): no network; ads load at once as blank placeholders, eCPM 0.
package com.tradplus.ads.open;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;

public abstract class LoadAdEveryLayerListener {
    public void onAdStartLoad(String adUnitId) {
    }

    public void onAdAllLoaded(boolean isSuccess) {
    }

    public void oneLayerLoadStart(TPAdInfo info) {
    }

    public void oneLayerLoaded(TPAdInfo info) {
    }

    public void oneLayerLoadFailed(TPAdError error, TPAdInfo info) {
    }

    public void onBiddingStart(TPAdInfo info) {
    }

    public void onBiddingEnd(TPAdInfo info, TPAdError error) {
    }
}
