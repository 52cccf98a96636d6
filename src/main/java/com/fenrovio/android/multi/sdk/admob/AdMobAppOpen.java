/*
 * Wraps one app-open ad for the mediation layer. loadWithParams posts an AppOpenLoadTask to the
 * main thread. Its load callback stores the loaded ad in appOpenAd and wires paid and full-screen
 * callbacks that report back through this object. showAd, getPlatformName and destroy then work on
 * that stored ad.
 */
package com.fenrovio.android.multi.sdk.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsAppOpen;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import outlined.base.app.util.ContextProvider;

import java.util.Map;

public class AdMobAppOpen extends AdsAppOpen<AppOpenAd> {

    /**
     * Log tag shared with the load, full-screen and paid callbacks, which read it through their
     * host reference.
     */
    final String logTag = AdMobAppOpen.class.getSimpleName();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by AppOpenLoadCallback.onAdLoaded and cleared by destroy, and null until a load
     * succeeds.
     */
    AppOpenAd appOpenAd;

    public AdMobAppOpen(AdEventListener adEventListener) {
        super(adEventListener);
    }

    @Override
    public void loadWithParams(int orientation, String placementId, Map<String, Object> localExtra) {
        // Orientation 1 is kept as 1 and any other value becomes 2; e.g. 0 gives 2.
        int admorientation = orientation == 1 ? 1 : 2;
        handler.post(new AppOpenLoadTask(this, placementId, admorientation));
    }

    @Override
    public boolean showAd(@Nullable Activity activity) {
        // Shows only when there is both an ad and an activity. Otherwise it reports error -2002,
        // naming the missing ad first when both are absent, and returns false.
        if (appOpenAd != null && activity != null) {
            appOpenAd.show(activity);
            return true;
        } else {
            if (appOpenAd == null) {
                reportError(-2002, 0, ContextProvider.appendMessage(new StringBuilder(), logTag, " | mAppOpenAd = null"));
            } else {
                reportError(-2002, 0, ContextProvider.appendMessage(new StringBuilder(), logTag, " | activity = null"));
            }

            return false;
        }
    }

    @Override
    public void loadWithBid(int id, String placement, BidResult bidResult) {
    }

    @Override
    public void destroy() {
        if (appOpenAd != null) {
            appOpenAd = null;
        }
    }

    @Override
    public String getPlatformName() {
        // Returns the mediation adapter class name from the ad's response info. It returns null
        // when there is no ad, no response info, or reading the name throws.
        if (appOpenAd == null) {
            AdLog.isDebugEnabled();
            return null;
        } else if (appOpenAd.getResponseInfo() == null) {
            AdLog.isDebugEnabled();
            return null;
        } else {
            try {
                String mediationAdapterClassName = appOpenAd.getResponseInfo().getMediationAdapterClassName();
                AdLog.isDebugEnabled();
                return mediationAdapterClassName;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return null;
    }

}
