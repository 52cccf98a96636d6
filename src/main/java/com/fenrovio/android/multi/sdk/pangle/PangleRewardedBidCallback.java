/*
 * Forwards auction results for one loaded Pangle rewarded ad back to that ad. Win notices carry a
 * randomly scaled price, and loss notices map the framework's loss reason onto Pangle's reason
 * codes.
 */
package com.fenrovio.android.multi.sdk.pangle;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.bid.BidLoseReason;
import com.fenrovio.android.multi.bid.BidListener;

class PangleRewardedBidCallback implements BidListener {

    final PAGRewardedAd rewardedAd;

    /**
     * The loader argument is not stored; only the ad is kept.
     */
    PangleRewardedBidCallback(PangleRewardedLoader pangleRewardedLoader, PAGRewardedAd ad) {
        this.rewardedAd = ad;
    }

    @Override
    public void onWin(AdDataInfo adDataInfo, double winPrice) {
        // Report the win at a random 75-97 percent of the price
        int winE = (int) (Math.random() * 23 + 75);
        // For example, a winPrice of 3.0 with winE 90 reports 3.0 * 90 / 100 = 2.7. The double
        // product keeps the fraction.
        rewardedAd.win(winPrice * winE / 100);
    }

    @Override
    public void onLose(AdDataInfo adDataInfo, double lossPrice, BidLoseReason loseReason) {
        // A won bid that was never shown maps to "2", a load failure or timeout to "1", and every
        // other reason, including null, to "102". The last argument is always empty.
        String reason = "102";
        if (loseReason == BidLoseReason.BID_WIN_NOT_SHOW) {
            reason = "2";
        } else if (loseReason == BidLoseReason.AD_LOAD_FAIL || loseReason == BidLoseReason.TIMEOUT) {
            reason = "1";
        }
        rewardedAd.loss(lossPrice, reason, "");
    }
}
