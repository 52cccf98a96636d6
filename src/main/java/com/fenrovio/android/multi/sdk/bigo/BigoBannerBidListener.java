/*
 * Passes the auction result for one loaded Bigo banner to that ad's bid object. It scales a
 * winning price and maps a loss reason to a code.
 */
package com.fenrovio.android.multi.sdk.bigo;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.bid.BidListener;
import com.fenrovio.android.multi.bid.BidLoseReason;

import sg.bigo.ads.api.BannerAd;

class BigoBannerBidListener implements BidListener {

    final BannerAd ad;

    BigoBannerBidListener(BigoBanner interstitial, BannerAd ad) {
        this.ad = ad;
    }

    @Override
    public void onWin(AdDataInfo adDataInfo, double ecpm) {
        // percent is an int from 75 to 97. For example, ecpm 2.0 at 80 percent gives a win price
        // of 1.6.
        int percent = (int) (75 + (Math.random() * 23));
        ad.getBid().notifyWin(ecpm * percent / 100, "");
    }

    @Override
    public void onLose(AdDataInfo adDataInfo, double ecpm, BidLoseReason reason) {
        // Reasons not listed map to 102, and the loss ecpm is passed on unscaled.
        int lossCode;
        if (reason == BidLoseReason.BID_WIN_NOT_SHOW) {
            lossCode = 2;
        } else if (reason == BidLoseReason.AD_LOAD_FAIL || reason == BidLoseReason.TIMEOUT) {
            lossCode = 1;
        } else {
            lossCode = 102;
        }
        ad.getBid().notifyLoss(ecpm, "", lossCode);
    }
}
