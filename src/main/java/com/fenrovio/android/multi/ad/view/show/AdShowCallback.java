/*
 * Receives show-time outcomes: a show error for a unit, or a fetched bid.
 */
package com.fenrovio.android.multi.ad.view.show;

import com.fenrovio.android.multi.bid.BidResult;

/**
 * 展示回调，传给 {@link AdShowHandler#show} 方法。
 */
public interface AdShowCallback {
    void onShowError(String adUntil);
    void onBidFetched(BidResult bidResult);
}
