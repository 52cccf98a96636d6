/*
 * Paid listener bound to the AdView captured at construction. Each event builds an AdPaid with
 * code 1 from the event value and that view's response info. It hands the same record to
 * reportBidInfo and then reportPaidInfo on the load callback's host.
 */
package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.OnPaidEventListener;

import app.model.AdPaid;

public final class BannerPaidListener implements OnPaidEventListener {

    public final AdMobBannerLoadCallback host;
    public final AdView adView;

    public BannerPaidListener(AdMobBannerLoadCallback adMobBannerLoadCallback, AdView adView) {
        this.host = adMobBannerLoadCallback;
        this.adView = adView;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdMobBannerLoadCallback adMobBannerLoadCallback = host;
        BaseAdView baseAdView = this.adView;
        // Using the captured view keeps the response info tied to the banner that fired the event.
        AdPaid adPaid = AdMobUtils.buildAdValue(1, adValue, baseAdView.getResponseInfo());

        adMobBannerLoadCallback.host.reportBidInfo(adPaid);
        adMobBannerLoadCallback.host.reportPaidInfo(adPaid);
    }

}
