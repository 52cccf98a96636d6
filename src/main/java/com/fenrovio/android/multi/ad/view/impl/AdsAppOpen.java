package com.fenrovio.android.multi.ad.view.impl;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.bid.BidResult;

import java.util.Map;

/**
 * App-open (splash) loader of one network; the first argument of the loads is the load timeout or
 * orientation the show class passes, showAd reports success through its boolean result.
 */
public abstract class AdsAppOpen<T> extends AdEventForwarder<T> {

    public AdsAppOpen(AdEventListener listener) {
        super(listener);
    }

    public abstract void loadWithParams(int timeout, String adUnitId, Map<String, Object> adExtra);

    public abstract void loadWithBid(int timeout, String adUnitId, BidResult bidResult);

    public abstract boolean showAd(@Nullable Activity activity);

    public abstract void destroy();

    public abstract String getPlatformName();
}
