/*
 * Turns full-screen events of a loaded app-open ad into report calls on the AdMobAppOpen reached
 * through its AppOpenLoadCallback. Clicks, closes and shows are reported directly, and a show
 * failure is reported as error -2001 with the ad error code.
 */
package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.fenrovio.android.multi.admanager.log.AdLog;

class AppOpenFullScreenCallback extends FullScreenContentCallback {

    final AppOpenLoadCallback host;

    AppOpenFullScreenCallback(AppOpenLoadCallback appOpenLoadCallback) {
        this.host = appOpenLoadCallback;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        host.host.reportClick();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AdLog.errorTagged(host.host.logTag, "The ad was dismissed.");
        host.host.reportClose();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AdLog.errorTagged(host.host.logTag, "The ad failed to show.");
        // The message carries the tag, the placement id kept by the load callback and the full
        // AdError text.
        host.host.reportError(-2001, adError.getCode(), host.host.logTag + " | adId = " + host.placementId + " | " + adError.toString());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdLog.debug2(host.host.logTag, "The ad was shown.");
        host.host.reportShow();
    }

}
