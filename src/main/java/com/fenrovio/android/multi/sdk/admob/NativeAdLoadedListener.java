/*
 * Collects native ads for one load callback's host. The first ad goes into nativeAd, and each
 * later one is appended to extraNativeAds with a new random UUID added to uuids, so those two
 * lists grow in step. Every ad gets its own NativePaidListener and triggers notifyAdLoaded; e.g.
 * three ads fill nativeAd, add two extras and two UUIDs, and notify three times.
 */
package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.nativead.NativeAd;
import com.fenrovio.android.multi.admanager.log.AdLog;

import java.util.UUID;

public final class NativeAdLoadedListener implements NativeAd.OnNativeAdLoadedListener {

    public final AdMobNativeLoadCallback host;

    public NativeAdLoadedListener(AdMobNativeLoadCallback host) {
        this.host = host;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        AdMobNativeLoadCallback adMobNativeLoadCallback = host;
        AdLog.debug2(adMobNativeLoadCallback.host.logTag, "NativeAd Loaded");
        if (adMobNativeLoadCallback.host.nativeAd == null) {
            adMobNativeLoadCallback.host.nativeAd = nativeAd;
        } else {
            adMobNativeLoadCallback.host.extraNativeAds.add(nativeAd);
            adMobNativeLoadCallback.host.uuids.add(UUID.randomUUID());
        }
        nativeAd.setOnPaidEventListener(new NativePaidListener(adMobNativeLoadCallback, nativeAd));
        adMobNativeLoadCallback.host.notifyAdLoaded();
    }

}
