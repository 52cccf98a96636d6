/*
 * Loader for native ads; it requires an ExtendedAdEventListener, so reportReward can reach
 * onReward, and it renders into a given NativeAdView, returning whether the show worked.
 */
package com.fenrovio.android.multi.ad.view.impl;

import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.bid.BidResult;

import java.util.Map;

public abstract class NativeAdPlatform<T> extends AdEventForwarder<T> {

    public NativeAdPlatform(ExtendedAdEventListener listener) {
        super(listener);
    }

    public abstract void loadWithParams(String adUnitId, Map<String, Object> adExtra);

    public abstract void destroy();

    public abstract boolean showAd(NativeAdView nativeAdView);

    public abstract void loadWithBid(String adUnitId, BidResult bidResult);

    public abstract String getPlatformName();
}
