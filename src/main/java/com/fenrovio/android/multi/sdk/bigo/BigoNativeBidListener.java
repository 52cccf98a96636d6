/*
 * Holds one Bigo native ad and reports the mediation auction's result back to that ad's bid
 * object.
 */
package com.fenrovio.android.multi.sdk.bigo;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.bid.BidListener;
import com.fenrovio.android.multi.bid.BidLoseReason;

import sg.bigo.ads.api.NativeAd;

class BigoNativeBidListener implements BidListener {

    final NativeAd nativeAd;

    /**
     * The platform argument is not stored; only the ad is kept.
     */
    BigoNativeBidListener(final BigoNative platform, NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onWin(AdDataInfo adDataInfo, double secondPrice) {
        // Report a win price between 75% and 97% of the given price
        int bid = (int) (75 + Math.random() * 23);
        // The cast truncates a value below 98, so bid runs from 75 to 97. For example, a
        // secondPrice of 2.0 with bid 80 gives 2.0 * 80 / 100 = 1.6.
        double cpm = secondPrice * bid / 100;
        nativeAd.getBid().notifyWin(cpm, "");
    }

    @Override
    public void onLose(AdDataInfo adDataInfo, double win, BidLoseReason loseReason) {
        // Map the lose reason to Bigo's loss codes
        int lossReason = 102;
        if (loseReason == BidLoseReason.BID_WIN_NOT_SHOW) {
            lossReason = 2;
        } else if (loseReason == BidLoseReason.AD_LOAD_FAIL || loseReason == BidLoseReason.TIMEOUT) {
            lossReason = 1;
        }
        nativeAd.getBid().notifyLoss(win, "", lossReason);
    }
}
