/*
 * Turns an InMobi interstitial fetch into a bid for the show layer. A successful fetch wraps the
 * SDK's bid price in a USD BidResult, attaches the interstitial given to the constructor under
 * "bidAd" and passes it to the show callback. InMobiInterstitialAd.loadWithBid later reads that
 * extra back. A failed fetch hands the SDK message to onShowError. Either callback is skipped when
 * the show callback is null.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.show.AdShowCallback;
import com.fenrovio.android.multi.bid.BidResult;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

class InterstitialBidListener extends InterstitialAdEventListener {
   final InMobiInterstitial interstitial;
   final AdShowCallback callback;

   InterstitialBidListener(InmobiC2sBidder inMobiC2sBidder, InMobiInterstitial inMobiInterstitial, AdShowCallback showCallback) {
     this.interstitial = inMobiInterstitial;
     this.callback = showCallback;
   }

   @Override
   public void onAdFetchSuccessful(@NonNull Object obj, @NonNull AdMetaInfo adMetaInfo) {
     double bid = adMetaInfo.getBid();
     BidResult bidResult = new BidResult(bid, "USD", "", new InterstitialBidCallback(this));
     bidResult.putExtra("bidAd", this.interstitial);
     if (this.callback != null) {
       this.callback.onBidFetched(bidResult);
     }
   }

   @Override
   public void onAdFetchFailed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull InMobiAdRequestStatus inMobiAdRequestStatus) {
     if (this.callback != null) {
       this.callback.onShowError(inMobiAdRequestStatus.getMessage());
     }
   }
}
