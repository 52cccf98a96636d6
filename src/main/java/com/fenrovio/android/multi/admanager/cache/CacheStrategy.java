/*
 * Keeps one banner cache-pool manager per type key and uses each load outcome to serve or advance
 * the queue of pending ViewGroupAdPool entries. A failed load removes an entry from the tail and
 * reports it. A successful load takes an entry from the head. If that entry has expired it is
 * reported and skipped; otherwise a banner is shown into the entry's layout through the bid
 * manager. When an entry is reported and entries still remain, the strategy keyed by the polled
 * entry's priority is asked to load again. Loaders are CachedBannerLoader instances, and load
 * events go to the banner chain for this type.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.AdManager;
import com.fenrovio.android.multi.admanager.pool.ShowCallback;
import com.fenrovio.android.multi.admanager.pool.ViewGroupAdPool;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;

import app.ad.report.AdReportHelper;

public class CacheStrategy extends BaseMixCachePoolManager {

    /**
     * Created lazily and touched only inside the class lock in getInstance.
     */
    private static volatile SparseArray<CacheStrategy> instances;

    /**
     * A given type always returns the same instance. The first call for a type creates the
     * instance and records the type on it. The class lock means two threads asking for a new type
     * end up with one instance.
     */
    public static CacheStrategy getInstance(int type) {
        synchronized (CacheStrategy.class) {
            if (instances == null) {
                instances = new SparseArray<>();
            }
            CacheStrategy instance;
            if (instances.get(type) == null) {
                instance = new CacheStrategy();
                instance.type = type;
                instances.put(type, instance);
            } else {
                instance = instances.get(type);
            }
            return instance;
        }
    }

    /**
     * Stays -1 until getInstance assigns it. getLoadListener uses it to pick the banner chain.
     */
    public int type = -1;

    @Override
    protected void onLoadFailed(Context context) {
        if (ViewGroupAdPool.getInstance().size() > 0) {
            ViewGroupAdPool.ViewGroupAdEntry cache = ViewGroupAdPool.getInstance().pollLast();
            if (cache != null) {
                final int priority = cache.priority;
                // Priority 1002 reports event 8 and any other priority reports event 1. The last
                // argument is 0 on this failure path and 1 on the expiry path in onLoadSuccess.
                if (priority == 1002) {
                    AdReportHelper.reportCacheEvent(placementId, cache.sourceId, 8, 0);
                } else {
                    AdReportHelper.reportCacheEvent(placementId, cache.sourceId, 1, 0);
                }
                // Size is checked again after the poll, so removing the last entry starts no
                // further load. The entry's priority serves as the type key for the next strategy.
                if (ViewGroupAdPool.getInstance().size() > 0) {
                    getInstance(priority).load();
                }
            }
        }
    }

    @Override
    protected void onLoadSuccess(Context context, BaseAdInstance view) {
        if (ViewGroupAdPool.getInstance().size() > 0) {
            ViewGroupAdPool.ViewGroupAdEntry cache = ViewGroupAdPool.getInstance().pollFirst();
            // An expired entry is reported and skipped rather than shown.
            if (cache != null && ViewGroupAdPool.getInstance().isExpired(cache)) {
                final int priority = cache.priority;
                if (priority == 1002) {
                    AdReportHelper.reportCacheEvent(placementId, cache.sourceId, 8, 1);
                } else {
                    AdReportHelper.reportCacheEvent(placementId, cache.sourceId, 1, 1);
                }
                if (ViewGroupAdPool.getInstance().size() > 0) {
                    getInstance(priority).load();
                }
                return;
            }
            if (cache != null) {
                ShowCallback cb = cache.callbackRef.get();
                ViewGroup adLayout = cache.viewRef.get();
                // This local shadows the inherited placementId, so the show uses the entry's own
                // placement and not the pool's.
                String placementId = cache.placementId;
                String sourceId = cache.sourceId;
                int priority = cache.priority;
                int slotSize = cache.cacheLimit;
                // A non-empty placement shows by key; a null or empty placement falls back to
                // showing by priority. Both calls pass the entry's cacheLimit as the slot size.
                if (placementId != null && !placementId.equals("")) {
                    AdManager.getInstance().getBidManager().showBannerForKey(placementId, adLayout, slotSize, sourceId, true, cb);
                } else {
                    AdManager.getInstance().getBidManager().showBanner(priority, adLayout, slotSize, sourceId, true, cb);
                }
            }
        }
    }

    @Override
    protected AdLoader createCacheBean(Context context, long loadId, String scene, String placementId, AdDataInfo adData, AdLoaderStateListener callback) {
        // The pool's requestId is passed, but the callback argument is not, so the loader starts
        // with a null listener.
        return new CachedBannerLoader(context, loadId, scene, placementId, adData, requestId, null);
    }

    @Override
    protected AdStateListener getLoadListener() {
        // Load events go to the banner chain selected by this instance's type.
        return AdCacheManager.getInstance().getBannerChainById(type);
    }

}
