/*
 * Handles paid events for app-open ads. It builds an AdPaid with code 5 from the event value and
 * the response info of the host's current appOpenAd, then passes it to reportBidInfo and then
 * reportPaidInfo.
 */
package com.fenrovio.android.multi.sdk.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.model.AdPaid;

public final class AppOpenPaidListener implements OnPaidEventListener {

    public final AppOpenLoadCallback loadCallback;

    public AppOpenPaidListener(AppOpenLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AppOpenLoadCallback appOpenLoadCallback = loadCallback;
        AdLog.debug2(appOpenLoadCallback.host.logTag, "The ad was onPaidEvent.");
        // The ad is read from the host when the event fires rather than captured, so it reflects
        // whatever appOpenAd holds at that moment.
        AdPaid adPaid = AdMobUtils.buildAdValue(5, adValue, loadCallback.host.appOpenAd.getResponseInfo());
        loadCallback.host.reportBidInfo(adPaid);
        loadCallback.host.reportPaidInfo(adPaid);
    }

}
