/*
 * Reports how one Bigo splash ad fared in the auction to its bid object. A win uses a reduced
 * price and a loss uses a reason code.
 */
package com.fenrovio.android.multi.sdk.bigo;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.bid.BidListener;
import com.fenrovio.android.multi.bid.BidLoseReason;

import sg.bigo.ads.api.SplashAd;

class BigoSplashBidListener implements BidListener {

    final SplashAd ad;

    BigoSplashBidListener(BigoAppOpen appOpen, SplashAd ad) {
        this.ad = ad;
    }

    @Override
    public void onWin(AdDataInfo adDataInfo, double ecpm) {
        // percent ranges from 75 to 97. An ecpm of 1.0 at 75 percent reports 0.75.
        int percent = (int) (75 + (Math.random() * 23));
        ad.getBid().notifyWin(ecpm * percent / 100, "");
    }

    @Override
    public void onLose(AdDataInfo adDataInfo, double ecpm, BidLoseReason reason) {
        // Unmatched reasons, including null, fall through to 102, and the ecpm is passed
        // unchanged.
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
