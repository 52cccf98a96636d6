/*
 * Turns each MAX revenue callback for a banner into an AdPaid record and passes it to the owning
 * MaxBannerPlatform.
 */
package com.fenrovio.android.multi.sdk.max;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import app.model.AdPaid;

class MaxBannerRevenueListener implements MaxAdRevenueListener {

    final MaxBannerPlatform banner;

    MaxBannerRevenueListener(MaxBannerPlatform banner) {
        this.banner = banner;
    }

    @Override
    public void onAdRevenuePaid(MaxAd ad) {
        if (ad != null) {
            // Revenue per impression times 1000 gives a per-thousand value: 0.0025 becomes 2.5.
            // The same record is sent as bid info and as paid info.
            AdPaid paid = new AdPaid(ad.getRevenue() * 1000, "USD", 1, "", 1);
            banner.reportBidInfo(paid);
            banner.reportPaidInfo(paid);
        }
    }
}
