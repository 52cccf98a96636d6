/*
 * Wraps an AppOpenAdShow as a cacheable AdLoader. One constructor lets createAdView build the view
 * from AdDataInfo, the other adopts an existing view, and showRewardVideo shows it and reports the
 * outcome.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.app.Activity;
import android.content.Context;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.AppOpenAdShow;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.ad.report.AdReportHelper;

import java.util.UUID;

public class CachedAppOpenLoader extends AdLoader<BaseAdInstance> {
    public CachedAppOpenLoader(Context context, long time, String placementId, String pageScene, AdDataInfo adDataInfo, UUID requestId, AdLoaderStateListener listener) {
        super(time, placementId, pageScene, adDataInfo, requestId, listener);

        AdLog.isDebugEnabled();
    }

    public CachedAppOpenLoader(long time, String placementId, AdDataInfo adDataInfo, AppOpenAdShow appOpenAdShow) {
        super(time, placementId, adDataInfo, appOpenAdShow);
    }

    @Override
    protected BaseAdInstance createAdView(AdDataInfo adDataInfo) {
        // The view is handed an AdLoaderCallback bound to this loader.
        return new AppOpenAdShow(adDataInfo.getPlatformId(), adDataInfo.getAdId(), 1, new AdLoaderCallback(this));
    }

    /**
     * adView must hold an AppOpenAdShow or the cast throws. The tag is set before show, and show's
     * true or false result is both reported and returned.
     */
    public boolean showRewardVideo(Activity activity, String extraTag) {
        AppOpenAdShow appOpenAdShow = (AppOpenAdShow) adView;
        appOpenAdShow.extraTag = extraTag;
        boolean canShowing = appOpenAdShow.show(activity);
        AdReportHelper.reportShow(loadId, scene, placementId, 5, requestId, adData, extraTag, canShowing);
        return canShowing;
    }
}
