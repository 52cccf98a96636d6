/*
 * Turns an InMobi banner fetch into a bid for the show layer. A successful fetch wraps the SDK's
 * bid price in a USD BidResult, attaches the banner given to the constructor and hands the result
 * to the show callback. A failed fetch passes the SDK's message to onShowError instead. Either
 * callback is skipped when the show callback is null.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.show.AdShowCallback;
import com.fenrovio.android.multi.bid.BidResult;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;
import com.inmobi.ads.listeners.BannerAdEventListener;

class BannerBidListener extends BannerAdEventListener {
   final InMobiBanner banner;
   final AdShowCallback callback;

   BannerBidListener(InmobiC2sBidder inMobiC2sBidder, InMobiBanner inMobiBanner, AdShowCallback showCallback) {
     this.banner = inMobiBanner;
     this.callback = showCallback;
   }

   @Override
   public void onAdFetchSuccessful(@NonNull Object obj, @NonNull AdMetaInfo adMetaInfo) {
     InMobiBanner inMobiBanner = (InMobiBanner) obj;
     double bid = adMetaInfo.getBid();
     BidResult bidResult = new BidResult(bid, "USD", "", new BannerBidCallback(this));
     // InMobiBannerAd.loadWithBid reads this extra back and reports a load failure if it is
     // missing or is not an InMobiBanner, so the key and type must stay in step.
     bidResult.putExtra("bidAd", this.banner);
     if (this.callback != null) {
       this.callback.onBidFetched(bidResult);
     }
   }

   @Override
   public void onAdFetchFailed(@NonNull InMobiBanner inMobiBanner, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
     if (this.callback != null) {
       this.callback.onShowError(inMobiAdRequestStatus.getMessage());
     }
   }
}
