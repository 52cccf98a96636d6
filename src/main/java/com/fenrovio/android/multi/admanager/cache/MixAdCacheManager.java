/*
 * Mix-mode strategy for the type-2 cache that serves show requests parked in ActivityAdPool after
 * each load. A successful load takes the oldest pending request and replays it through the data
 * manager's show path. A failed load drops the newest pending request and reports it. Whenever a
 * request is dropped and others remain, another load runs through AdStrategyManager. Created
 * loaders are CachedInterstitialLoader instances, and the load listener is the cache2 manager's
 * interstitial chain.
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

public class MixAdCacheManager extends BaseMixCachePoolManager {
    @Override
    protected void onLoadSuccess(Context context, BaseAdInstance baseAdInstance) {
        if (ActivityAdPool.getInstance().size() > 0) {
            ActivityAdPool.ActivityAdEntry adRequestEntry = ActivityAdPool.getInstance().pollFirst();
            // pollFirst has already removed the expired request, so it is only reported, with last
            // argument 1. Another load is started only if more requests are waiting.
            if (adRequestEntry != null && ActivityAdPool.getInstance().isExpired(adRequestEntry)) {
                AdReportHelper.reportPendingShow(placementId, adRequestEntry.sourceId, 2, 1);
                if (ActivityAdPool.getInstance().size() > 0) {
                    AdStrategyManager.getStrategy().load();
                }
                return;
            }

            // The entry's placementId, when non-empty, is the key for showAdWithKey; otherwise
            // showAd is called without a key. isFullScreen is passed as allowReShow.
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
    protected void onLoadFailed(Context context) {
        if (ActivityAdPool.getInstance().size() > 0) {
            // Failure takes from the opposite end to success: the newest request is dropped and
            // reported with last argument 0.
            ActivityAdPool.ActivityAdEntry adRequestEntry = ActivityAdPool.getInstance().pollLast();
            if (adRequestEntry != null) {
                AdReportHelper.reportPendingShow(placementId, adRequestEntry.sourceId, 2, 0);
            }

            if (ActivityAdPool.getInstance().size() > 0) {
                AdStrategyManager.getStrategy().load();
            }
        }
    }

    @Override
    protected AdLoader createCacheBean(Context context, long instanceId, String sourceId, String appId, AdDataInfo data, AdLoaderStateListener adLoadListener) {
        // Builds the loader with the inherited requestId and attaches no state listener.
        return new CachedInterstitialLoader(context, instanceId, sourceId, appId, data, requestId, null);
    }

    @Override
    protected AdStateListener getLoadListener() {
        // Load events for this strategy go to the interstitial chain held by the cache2
        // AdCacheManager.
        return com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getInterstitialChain();
    }
}
