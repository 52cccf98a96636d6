/*
 * Carries auction results for one Pangle interstitial back to the SDK through win and loss calls
 * on the ad captured at construction.
 */
package com.fenrovio.android.multi.sdk.pangle;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.bid.BidListener;
import com.fenrovio.android.multi.bid.BidLoseReason;

class PangleInterstitialBidCallback implements BidListener {

    final PAGInterstitialAd interstitialAd;
    PangleInterstitialBidCallback(PangleInterstitial pangleInterstitial, PAGInterstitialAd ad) {
        this.interstitialAd = ad;
    }

    @Override
    public void onWin(AdDataInfo dataInfo, double price) {

        // 以 75%~97% 的随机比例上报竞胜价格
        int roomShareRate = (int) ((75 + (Math.random() * 23)));
        // The cast truncates 75 plus a value in [0,23), giving a whole rate from 75 to 97; a win
        // at 3.0 with rate 90 is reported to the SDK as 2.7.
        int rate = roomShareRate;

        // 告知 PAG 竞胜成功
        interstitialAd.win(price * rate / 100);
    }

    @Override
    public void onLose(AdDataInfo dataInfo, double price, BidLoseReason reason) {
        // "102" stays for any reason besides the three named below, including a null reason.
        String lossReason = "102";
        if (reason == BidLoseReason.BID_WIN_NOT_SHOW) {
            // 竞胜但未展示
            lossReason = "2";
        } else if (reason == BidLoseReason.AD_LOAD_FAIL || reason == BidLoseReason.TIMEOUT) {
            lossReason = "1";
        }
        interstitialAd.loss(price, lossReason, "");
    }
}
