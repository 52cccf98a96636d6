/*
 * Receives the win and lose notices for a banner bid built by BannerBidListener; neither handler
 * acts on them, and the constructor keeps no reference to its argument.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.bid.BidLoseReason;
import com.fenrovio.android.multi.bid.BidListener;

class BannerBidCallback implements BidListener {
   BannerBidCallback(BannerBidListener inMobiBannerAd) {
   }

   @Override
   public void onWin(AdDataInfo adDataInfo, double d) {
   }

   @Override
   public void onLose(AdDataInfo adDataInfo, double d, BidLoseReason bidLoseReason) {
   }
}
