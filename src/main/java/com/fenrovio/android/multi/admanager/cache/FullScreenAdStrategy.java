/*
 * Provides a singleton cache-pool strategy whose CachedNativeOrBannerLoader items keep the
 * caller's listener and whose ad callback is the type-6 chain. Its hooks take queued show requests
 * from opposite ends of GenericAdPool. prepareAdView replays the head entry through the config
 * store; onNoCacheAvailable drops and reports the tail entry. Both call load on the singleton
 * again while entries remain.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;
import android.view.ViewGroup;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.AdManager;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.pool.GenericAdPool;
import com.fenrovio.android.multi.admanager.pool.ShowCallback;

import app.ad.report.AdReportHelper;

/**
 * Full-screen ad source built on BaseCachePoolManager. Each cached item is a CachedNativeOrBannerLoader, and the
 * hooks below drain show requests queued in GenericAdPool.
 */
public class FullScreenAdStrategy extends BaseCachePoolManager {
    /**
     * volatile so the unlocked check in getInstance never sees a half-built object.
     */
    private static volatile FullScreenAdStrategy instance = null;


    /**
     * Lazy, double-checked singleton. The lock is on AdStrategyManager.class, so it is shared with
     * NativeOrBannerMixStrategy's getInstance.
     */
    public static FullScreenAdStrategy getInstance() {
        if (instance == null) {
            synchronized (AdStrategyManager.class) {
                if (instance == null) {
                    instance = new FullScreenAdStrategy();
                }
            }
        }
        return instance;
    }

    @Override
    protected AdLoader createCacheItem(Context context, long time, String placementId, String pageScene, AdDataInfo adDataInfo, AdLoaderStateListener adLoadListener) {
        // requestId is the inherited field. The listener is passed on, unlike the Mix strategies,
        // which pass null.
        return new CachedNativeOrBannerLoader(context, time, placementId, pageScene, adDataInfo, requestId, adLoadListener);
    }

    @Override
    protected AdStateListener getAdCallback() {
        return AdCacheManager.getInstance().getType6Chain();
    }

    @Override
    protected void prepareAdView(Context context, BaseAdInstance adView) {
        GenericAdPool.GenericAdEntry genericAdEntry = null;
        // Polling only when the size is positive leaves the entry null for an empty pool, so the
        // method then does nothing.
        if (GenericAdPool.getInstance().size() > 0) {
            genericAdEntry = GenericAdPool.getInstance().pollFirst();
        }
        // pollFirst has already removed an expired entry, so it is only reported and dropped. load
        // runs again only if more entries wait.
        if (genericAdEntry != null && GenericAdPool.getInstance().isExpired(genericAdEntry)) {
            AdReportHelper.reportQueuedShow(placementId, genericAdEntry.sourceId, 7, 1);
            if (GenericAdPool.getInstance().size() > 0) {
                getInstance().load();
            }
            return;
        }
        if (genericAdEntry != null) {
            ShowCallback showCallback = genericAdEntry.callbackRef.get();
            ViewGroup rootView = genericAdEntry.viewRef.get();
            String localPlacementId = genericAdEntry.placementId;
            String localPageScene = genericAdEntry.sourceId;
            int localCacheLimit = genericAdEntry.cacheLimit;
            int localPriority = genericAdEntry.priority;

            // A null or empty placementId replays through showNativeAd without a key. Anything
            // else goes to showNativeAdWithKey with the same view, priority, cache limit, scene
            // and callback.
            if (localPlacementId == null || localPlacementId.equals("")) {
                AdManager.getInstance().getConfigStore().showNativeAd(rootView, localPriority, localCacheLimit, localPageScene, true, showCallback);
            } else {
                AdManager.getInstance().getConfigStore().showNativeAdWithKey(localPlacementId, rootView, localPriority, localCacheLimit, localPageScene, true, showCallback);
            }
        }
    }

    @Override
    protected void onNoCacheAvailable(Context context) {
        GenericAdPool.GenericAdEntry genericAdEntry = null;
        if (GenericAdPool.getInstance().size() > 0) {
            genericAdEntry = GenericAdPool.getInstance().pollLast();
        }
        if (genericAdEntry != null) {
            AdReportHelper.reportQueuedShow(placementId, genericAdEntry.sourceId, 7, 0);
        }
        // For example, with three entries queued, one is dropped and two remain, so load runs
        // again. With one queued, the pool empties and no further load follows.
        if (GenericAdPool.getInstance().size() > 0) {
            getInstance().load();
        }
    }
}
