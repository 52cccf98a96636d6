/*
 * Receives the result of one app-open load for a given placement. On failure it logs and reports a
 * load failure with code -1001 and the SDK error code. On success it stores the ad on the host,
 * attaches paid and full-screen callbacks and reports the load.
 */
package com.fenrovio.android.multi.sdk.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.fenrovio.android.multi.admanager.log.AdLog;

import outlined.base.app.util.ContextProvider;

import org.jetbrains.annotations.NotNull;

class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    final AdMobAppOpen host;
    final String placementId;

    AppOpenLoadCallback(AdMobAppOpen adMobAppOpen, String placementId) {
        this.host = adMobAppOpen;
        this.placementId = placementId;
    }

    @Override
    public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdLog.errorTagged(host.logTag, ContextProvider.newBuilder("onAdFailedToLoad errorMsg = ").append(loadAdError.toString()).toString());
        host.reportLoadFail(-1001, loadAdError.getCode(), ContextProvider.newBuilder("AdMob no msg,  onAdFailedToLoad errorMsg = ").append(loadAdError.toString()).toString());
    }

    @Override
    public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
        super.onAdLoaded(appOpenAd);
        // Listeners are attached before reportLoaded, so a show triggered by that report already
        // has its click, close and paid callbacks.
        host.appOpenAd = appOpenAd;
        host.appOpenAd.setOnPaidEventListener(new AppOpenPaidListener(AppOpenLoadCallback.this));
        host.appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(AppOpenLoadCallback.this));

        // The mediation adapter is read only for the log line. An exception here is printed and
        // the load is still reported.
        try {
            if (host.appOpenAd.getResponseInfo() == null) {
                AdLog.debug2(host.logTag, "onAdLoaded success. Mediation:null");
            } else {
                AdLog.debug2(host.logTag, "onAdLoaded success. Mediation:" + host.appOpenAd.getResponseInfo().getMediationAdapterClassName());
            }
        } catch (Exception e) {
            AdLog.debug2(host.logTag, ContextProvider.newBuilder("onAdLoaded success Exception. ").append(e.getMessage()).toString());
            e.printStackTrace();
        }

        host.reportLoaded();
    }

}
