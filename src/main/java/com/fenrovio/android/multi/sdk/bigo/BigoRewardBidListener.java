/*
 * Reward-video counterpart of the native bid listener. It reports a win or a loss in the mediation
 * auction to the loaded Bigo reward ad's bid.
 */
package com.fenrovio.android.multi.sdk.bigo;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.bid.BidListener;
import com.fenrovio.android.multi.bid.BidLoseReason;

import sg.bigo.ads.api.RewardVideoAd;

class BigoRewardBidListener implements BidListener {

    final RewardVideoAd rewardVideoAd;

    BigoRewardBidListener(final BigoRewardVideoAd platform, RewardVideoAd rewardVideoAd) {
        this.rewardVideoAd = rewardVideoAd;
    }

    @Override
    public void onWin(AdDataInfo adDataInfo, double secondPrice) {
        // Report a win price between 75% and 97% of the given price
        int bid = (int) (75 + Math.random() * 23);
        double cpm = secondPrice * bid / 100;
        rewardVideoAd.getBid().notifyWin(cpm, "");
    }

    @Override
    public void onLose(AdDataInfo adDataInfo, double win, BidLoseReason loseReason) {
        // Map the lose reason to Bigo's loss codes
        int lossReason = 102;
        // Any reason other than the three checked, including null, keeps the default 102. TIMEOUT
        // and AD_LOAD_FAIL share code 1.
        if (loseReason == BidLoseReason.BID_WIN_NOT_SHOW) {
            lossReason = 2;
        } else if (loseReason == BidLoseReason.AD_LOAD_FAIL || loseReason == BidLoseReason.TIMEOUT) {
            lossReason = 1;
        }
        // The winning price is passed on unchanged, while onWin scales its price down.
        rewardVideoAd.getBid().notifyLoss(win, "", lossReason);
    }
}
