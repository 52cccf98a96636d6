/*
 * Loader for interstitial-style full-screen ads that relays events through AdEventForwarder; it
 * loads by unit id with extras or with a bid result, shows on an optional Activity, and reports
 * success as a boolean.
 */
package com.fenrovio.android.multi.ad.view.impl;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.bid.BidResult;

import java.util.Map;

public abstract class FullScreenAdPlatform<T> extends AdEventForwarder<T> {

    public FullScreenAdPlatform(AdEventListener listener) {
        super(listener);
    }

    public abstract void loadWithParams(String adUnitId, Map<String, Object> adExtra);

    public abstract void destroy();

    public abstract boolean showAd(@Nullable Activity activity);

    public abstract void loadWithBid(String adUnitId, BidResult bidResult);

    public abstract String getPlatformName();
}
