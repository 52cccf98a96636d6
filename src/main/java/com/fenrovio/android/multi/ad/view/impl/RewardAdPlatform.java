/*
 * Loader for rewarded ads that relays events through AdEventForwarder; it loads by unit id with
 * extras or by bid result and has no show method.
 */
package com.fenrovio.android.multi.ad.view.impl;

import com.fenrovio.android.multi.bid.BidResult;

import java.util.Map;

public abstract class RewardAdPlatform<T> extends AdEventForwarder<T> {

    public RewardAdPlatform(AdEventListener listener) {
        super(listener);

    }

    public abstract void loadWithParams(String adUnitId, Map<String, Object> adExtra);

    public abstract void destroy();

    public abstract void loadWithBid(String adUnitId, BidResult bidResult);

    public abstract String getPlatformName();
}
