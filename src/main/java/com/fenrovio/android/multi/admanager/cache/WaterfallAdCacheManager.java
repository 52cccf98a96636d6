/*
 * Waterfall-mode strategy for the type-2 cache that serves show requests parked in ActivityAdPool
 * from its load hooks. When a view is ready, the oldest pending request is taken and replayed
 * through the data manager's show path. When no cache is available, the newest pending request is
 * dropped and reported. After a dropped request, another load runs through AdStrategyManager only
 * if requests remain. Created loaders are CachedInterstitialLoader instances that receive the
 * given listener, and the ad callback is the cache2 manager's interstitial chain.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.app.Activity;
import android.content.Context;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.AdManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.pool.ActivityAdPool;
import com.fenrovio.android.multi.admanager.pool.ShowCallback;

import app.ad.report.AdReportHelper;

public class WaterfallAdCacheManager extends BaseCachePoolManager {

    @Override
    protected AdLoader createCacheItem(Context context, long instanceId, String sourceId, String appId, AdDataInfo data, AdLoaderStateListener transformWrapper) {
        // Unlike the mix strategy, the passed listener is attached to the new loader, along with
        // the inherited requestId.
        return new CachedInterstitialLoader(context, instanceId, sourceId, appId, data, requestId, transformWrapper);
    }

    @Override
    protected AdStateListener getAdCallback() {
        return com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getInterstitialChain();
    }

    /**
     * Serves one pending request per ready view, oldest first; an empty pool leaves the view
     * unused here.
     */
    @Override
    protected void prepareAdView(Context context, BaseAdInstance baseAdInstance) {
        //取出第一个等待的请求执行
        if (ActivityAdPool.getInstance().size() > 0) {
            ActivityAdPool.ActivityAdEntry adRequestEntry = ActivityAdPool.getInstance().pollFirst();

            // An expired request is already removed by pollFirst and is only reported, with last
            // argument 1. A further load starts only while requests still wait.
            if (adRequestEntry != null && ActivityAdPool.getInstance().isExpired(adRequestEntry)) {
                AdReportHelper.reportPendingShow(placementId, adRequestEntry.sourceId, 2, 1);
                if (ActivityAdPool.getInstance().size() > 0) {
                    AdStrategyManager.getStrategy().load();
                }
                return;
            }

            // The entry's placementId, when non-empty, selects showAdWithKey; otherwise showAd is
            // called without a key. isFullScreen is passed through as allowReShow.
            if (adRequestEntry != null) {
                ShowCallback callback = adRequestEntry.callbackRef.get();
                Activity activity = adRequestEntry.activityRef.get();
                String requestId = adRequestEntry.placementId;
                String sceneId = adRequestEntry.sourceId;
                boolean allowReShow = adRequestEntry.isFullScreen;


                if (requestId != null && !requestId.equals("")) {
                    AdManager.getInstance().getDataManager().showAdWithKey(requestId, activity, sceneId, allowReShow, true, callback);
                } else {
                    AdManager.getInstance().getDataManager().showAd(activity, sceneId, allowReShow, true, callback);
                }
            }
        }
    }

    @Override
    protected void onNoCacheAvailable(Context context) {
        if (ActivityAdPool.getInstance().size() > 0) {
            ActivityAdPool.ActivityAdEntry adRequestEntry = ActivityAdPool.getInstance().pollLast();
            if (adRequestEntry != null) {
                AdReportHelper.reportPendingShow(placementId, adRequestEntry.sourceId, 2, 0);
            }

            if (ActivityAdPool.getInstance().size() > 0) {
                AdStrategyManager.getStrategy().load();
            }
        }
    }
}
