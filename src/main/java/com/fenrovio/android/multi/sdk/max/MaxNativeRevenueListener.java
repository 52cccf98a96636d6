/*
 * Turns each MAX native revenue callback into an AdPaid record for the owning MaxNativePlatform.
 */
package com.fenrovio.android.multi.sdk.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import app.model.AdPaid;

class MaxNativeRevenueListener implements MaxAdRevenueListener {

    final MaxNativePlatform owner;

    MaxNativeRevenueListener(MaxNativePlatform owner) {
        this.owner = owner;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if (ad != null) {
            // Revenue times 1000 gives the per-thousand value; the trailing 3 matches native's
            // report format value.
            AdPaid paid = new AdPaid(ad.getRevenue() * 1000, "USD", 1, "", 3);
            owner.reportBidInfo(paid);
            owner.reportPaidInfo(paid);
        }
    }
}
