/*
 * Cache loader whose ad view is an InterstitialAdShow. The view is either created from ad data by
 * createAdView or supplied ready-made to the four-argument constructor. showSplash shows it on an
 * activity and reports the attempt under type code 2.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.app.Activity;
import android.content.Context;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.InterstitialAdShow;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.ad.report.AdReportHelper;

import java.util.UUID;

public class CachedInterstitialLoader extends AdLoader<BaseAdInstance> {

    public CachedInterstitialLoader(Context context, long loadId, String placementId, String scene, AdDataInfo adData, UUID requestId, AdLoaderStateListener loaderCallback) {
        super(loadId, placementId, scene, adData, requestId, loaderCallback);
        AdLog.isDebugEnabled();
    }

    @Override
    protected BaseAdInstance createAdView(AdDataInfo adData) {
        // Hands the new show object an AdLoaderCallback built around this loader.
        return new InterstitialAdShow(adData.getPlatformId(), adData.getAdId(), new AdLoaderCallback(this));
    }

    /**
     * Requires adView to be an InterstitialAdShow, or the cast throws. extraTag is stored on the
     * view before show is called. The report is sent whether or not show succeeds and carries the
     * outcome; the view is returned only on success, null otherwise.
     */
    public InterstitialAdShow showSplash(Activity activity, String extraTag, boolean allowReShow) {
        ((InterstitialAdShow)adView).extraTag = extraTag;
        boolean isSuccess = ((InterstitialAdShow)adView).show(activity, allowReShow);
        AdReportHelper.reportShow(loadId, scene, placementId, 2, requestId, adData, extraTag, isSuccess);

        if (isSuccess) {
            return (InterstitialAdShow)adView;
        } else {
            return null;
        }
    }

    /**
     * Wraps an already built InterstitialAdShow. AdCacheManager.addItem uses this form for type
     * code 2.
     */
    public CachedInterstitialLoader(long loadId, String placementId, AdDataInfo adData, InterstitialAdShow interstitialAdShow) {
        super(loadId, placementId, adData, interstitialAdShow);
    }
}
