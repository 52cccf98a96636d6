package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.model.AdPaid;

/**
 * Paid listener bound to one interstitial captured at construction. It builds the value with code
 * 2 from that ad's response info, then stores and reports it on host.host.
 */
public final class InterstitialPaidListener implements OnPaidEventListener {

    public final AdMobInterstitialLoadCallback host;
    public final InterstitialAd interstitialAd;

    public InterstitialPaidListener(AdMobInterstitialLoadCallback adMobInterstitialLoadCallback, InterstitialAd interstitialAd) {
        this.host = adMobInterstitialLoadCallback;
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdMobInterstitialLoadCallback adMobInterstitialLoadCallback = host;
        InterstitialAd interstitialAd1 = this.interstitialAd;
        AdLog.debug2(adMobInterstitialLoadCallback.host.logTag, "The ad was onPaidEvent.");
        AdPaid adValue1 = AdMobUtils.buildAdValue(2, adValue, interstitialAd1.getResponseInfo());
        host.host.reportBidInfo(adValue1);
        host.host.reportPaidInfo(adValue1);
    }

}
