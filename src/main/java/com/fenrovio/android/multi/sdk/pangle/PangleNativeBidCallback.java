/*
 * Forwards auction results for one loaded Pangle native ad back to that ad. Win notices carry a
 * randomly scaled price, and loss notices map the framework's loss reason onto Pangle's reason
 * codes.
 */
package com.fenrovio.android.multi.sdk.pangle;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.bid.BidLoseReason;
import com.fenrovio.android.multi.bid.BidListener;

class PangleNativeBidCallback implements BidListener {

    final PAGNativeAd nativeAd;

    /**
     * The loader argument is not stored; only the ad is kept.
     */
    PangleNativeBidCallback(PangleNativeLoader pangleNativeLoader, PAGNativeAd pagNativeAd) {
        this.nativeAd = pagNativeAd;
    }

    @Override
    public void onWin(AdDataInfo adDataInfo, double price) {
        // Report the win at a random 75-97 percent of the price
        int winE = (int) (Math.random() * 23 + 75);
        // For example, a price of 2.0 with winE 80 reports 2.0 * 80 / 100 = 1.6. The product is a
        // double, so the percentage is not truncated.
        nativeAd.win(price * winE / 100);
    }

    @Override
    public void onLose(AdDataInfo adDataInfo, double lossPrice, BidLoseReason loseReason) {
        // Reason codes are "2" for a won bid that was never shown, "1" for a load failure or
        // timeout, and "102" for anything else, including a null reason. The last argument is
        // always empty.
        String reason = "102";
        if (loseReason == BidLoseReason.BID_WIN_NOT_SHOW) {
            reason = "2";
        } else if (loseReason == BidLoseReason.AD_LOAD_FAIL || loseReason == BidLoseReason.TIMEOUT) {
            reason = "1";
        }
        nativeAd.loss(lossPrice, reason, "");
    }
}
