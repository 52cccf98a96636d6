package com.fenrovio.android.multi.ad.view.impl;

import android.view.ViewGroup;

import com.fenrovio.android.multi.bid.BidResult;

import java.util.Map;

/**
 * Banner loader of one network; showAd puts the loaded banner into the container and reports
 * success through its boolean result.
 */
public abstract class AdsBanner<T> extends AdEventForwarder<T> {

    public AdsBanner(AdEventListener listener) {
        super(listener);
    }

    public abstract void loadWithParams(String adUnitId, int adSize, Map<String, Object> adExtra);

    public abstract void loadWithBid(String adUnitId, int adSize, BidResult bidResult);

    public abstract boolean showAd(ViewGroup container);

    public abstract void destroy();

    public abstract String getPlatformName();
}
