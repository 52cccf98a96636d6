// Stand-in for the Mintegral SDK (com.mbridge.msdk): no network; ads load at once as blank placeholders.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

/** Header bidding: answers at once with a bid of price 0. */
public class BidManager {
    private final String unitId;
    private BidListennning listener;

    public BidManager(String placementId, String unitId) {
        this.unitId = unitId;
    }

    public BidManager(BannerBidRequestParams params) {
        this.unitId = params.unitId;
    }

    public BidManager(SplashBidRequestParams params) {
        this.unitId = params.unitId;
    }

    public static String getBuyerUid(Context context) {
        return "";
    }

    public void setBidListener(BidListennning listener) {
        this.listener = listener;
    }

    public void bid() {
        final BidListennning l = listener;
        if (l != null) adsdk.stub.AdStubs.post(() -> l.onSuccessed(new BidResponsed("stub-" + unitId)));
    }
}
