/*
 * Paid listener bound to the NativeAd captured at construction, so each of several loaded native
 * ads reports with its own response info. An event builds an AdPaid with code 3 and passes it to
 * reportBidInfo, then reportPaidInfo, on the load callback's host.
 */
package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.nativead.NativeAd;

import app.model.AdPaid;

public final class NativePaidListener implements OnPaidEventListener {

    public final AdMobNativeLoadCallback host;
    public final NativeAd nativeAd;

    public NativePaidListener(AdMobNativeLoadCallback adMobNativeLoadCallback, NativeAd nativeAd) {
        this.host = adMobNativeLoadCallback;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AdMobNativeLoadCallback adMobNativeLoadCallback = host;
        NativeAd nativeAd = this.nativeAd;
        AdPaid ad = AdMobUtils.buildAdValue(3, adValue, nativeAd.getResponseInfo());
        adMobNativeLoadCallback.host.reportBidInfo(ad);
        adMobNativeLoadCallback.host.reportPaidInfo(ad);
    }

}
