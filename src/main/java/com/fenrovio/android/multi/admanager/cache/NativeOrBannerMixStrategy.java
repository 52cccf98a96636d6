/*
 * Provides a singleton mix-pool strategy whose CachedNativeOrBannerLoader items are built without
 * a listener and whose load listener is the type-6 chain. A failed load drops and reports the tail
 * entry of GenericAdPool. A successful load takes the head entry and, unless it has expired,
 * replays its native show request through the config store. Both call load on the singleton again
 * while entries remain.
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
 * BaseMixCachePoolManager version of FullScreenAdStrategy. Its hooks are onLoadSuccess and
 * onLoadFailed, and the queue is the same GenericAdPool.
 */
public class NativeOrBannerMixStrategy extends BaseMixCachePoolManager {
    /**
     * volatile so the unlocked read in getInstance sees only a fully built object.
     */
    private static volatile NativeOrBannerMixStrategy instance = null;


    public static NativeOrBannerMixStrategy getInstance() {
        if (instance == null) {
            // Because the lock is AdStrategyManager.class, creating this singleton and creating
            // FullScreenAdStrategy's are serialised against each other.
            synchronized (AdStrategyManager.class) {
                if (instance == null) {
                    instance = new NativeOrBannerMixStrategy();
                }
            }
        }
        return instance;
    }


    @Override
    protected AdLoader createCacheBean(Context context, long time, String placementId, String pageScene, AdDataInfo adDataInfo, AdLoaderStateListener listener) {
        // requestId is inherited, and null replaces the listener argument, which goes unused.
        return new CachedNativeOrBannerLoader(context, time, placementId, pageScene, adDataInfo, requestId, null);
    }

    @Override
    protected AdStateListener getLoadListener() {
        return AdCacheManager.getInstance().getType6Chain();
    }

    @Override
    protected void onLoadFailed(Context context) {
        GenericAdPool.GenericAdEntry genericAdEntry = null;
        if (GenericAdPool.getInstance().size() > 0) {
            // pollLast takes from the end opposite to the pollFirst used on success.
            genericAdEntry = GenericAdPool.getInstance().pollLast();
        }
        if (genericAdEntry != null) {
            AdReportHelper.reportQueuedShow(placementId, genericAdEntry.sourceId, 7, 0);
        }
        // Retries only while entries remain: if one is left after the drop, load runs; if none is
        // left, the retries end.
        if (GenericAdPool.getInstance().size() > 0) {
            getInstance().load();
        }
    }


    @Override
    protected void onLoadSuccess(Context context, BaseAdInstance baseAdInstance) {
        GenericAdPool.GenericAdEntry genericAdEntry = null;
        if (GenericAdPool.getInstance().size() > 0) {
            genericAdEntry = GenericAdPool.getInstance().pollFirst();
        }
        // An expired head entry, already removed, is reported and discarded without a replay.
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

            // A null or empty placementId uses showNativeAd with no key. Otherwise
            // showNativeAdWithKey receives it along with the view, priority, cache limit and
            // scene.
            if (localPlacementId == null || localPlacementId.equals("")) {
                AdManager.getInstance().getConfigStore().showNativeAd(rootView, localPriority, localCacheLimit, localPageScene, true, showCallback);
            } else {
                AdManager.getInstance().getConfigStore().showNativeAdWithKey(localPlacementId, rootView, localPriority, localCacheLimit, localPageScene, true, showCallback);
            }
        }
    }
}
