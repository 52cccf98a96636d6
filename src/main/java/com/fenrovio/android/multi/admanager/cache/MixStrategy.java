/*
 * Keeps one banner cache-pool manager per type key on the plain pool base, and uses load outcomes
 * to work through pending ViewGroupAdPool entries. When no cache is available, an entry is taken
 * from the tail and reported. When a view is being prepared, an entry is taken from the head: an
 * expired entry is reported and skipped, and a live one has a banner shown into its layout through
 * the bid manager. When an entry is reported and entries still remain, the strategy keyed by that
 * entry's priority is asked to load.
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

public class MixStrategy extends BaseCachePoolManager {

    /**
     * Created lazily and read or written only under the class lock in getInstance.
     */
    private static volatile SparseArray<MixStrategy> instances;

    /**
     * Returns the same instance for the same type and creates it on first request, storing the
     * type on it.
     */
    public static MixStrategy getInstance(int type) {
        synchronized (MixStrategy.class) {
            if (instances == null) {
                instances = new SparseArray<>();
            }
            MixStrategy instance;
            if (instances.get(type) == null) {
                instance = new MixStrategy();
                instance.type = type;
                instances.put(type, instance);
            } else {
                instance = instances.get(type);
            }
            return instance;
        }
    }

    /**
     * Stays -1 until getInstance sets it. getAdCallback uses it to choose the banner chain.
     */
    public int type = -1;

    @Override
    protected AdLoader createCacheItem(Context context, long loadId, String scene, String placementId, AdDataInfo adData, AdLoaderStateListener callback) {
        // Unlike the mix-pool banner variant, this forwards the caller's callback to the
        // CachedBannerLoader along with the pool's requestId.
        return new CachedBannerLoader(context, loadId, scene, placementId, adData, requestId, callback);
    }

    @Override
    protected AdStateListener getAdCallback() {
        return AdCacheManager.getInstance().getBannerChainById(type);
    }

    @Override
    protected void onNoCacheAvailable(Context context) {
        if (ViewGroupAdPool.getInstance().size() > 0) {
            ViewGroupAdPool.ViewGroupAdEntry cache = ViewGroupAdPool.getInstance().pollLast();
            if (cache != null) {
                final int priority = cache.priority;
                // Priority 1002 reports event 8 and any other priority reports event 1. The final
                // 0 distinguishes this path from the expiry report in prepareAdView, which passes
                // 1.
                if (priority == 1002) {
                    AdReportHelper.reportCacheEvent(placementId, cache.sourceId, 8, 0);
                } else {
                    AdReportHelper.reportCacheEvent(placementId, cache.sourceId, 1, 0);
                }
                // The pool size is checked again after the poll, so the last entry removed
                // triggers no further load. The entry's priority is used as the type key.
                if (ViewGroupAdPool.getInstance().size() > 0) {
                    getInstance(priority).load();
                }
            }
        }
    }

    @Override
    protected void prepareAdView(Context context, BaseAdInstance view) {
        if (ViewGroupAdPool.getInstance().size() > 0) {
            ViewGroupAdPool.ViewGroupAdEntry cache = ViewGroupAdPool.getInstance().pollFirst();
            // Expired entries are reported and dropped without being shown.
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
                // Shadows the inherited placementId, so the show uses the entry's own placement.
                String placementId = cache.placementId;
                String sourceId = cache.sourceId;
                int priority = cache.priority;
                int slotSize = cache.cacheLimit;
                // A non-empty placement shows by key; otherwise the banner is shown by priority.
                // Both calls pass the entry's cacheLimit as the slot size.
                if (placementId != null && !placementId.equals("")) {
                    AdManager.getInstance().getBidManager().showBannerForKey(placementId, adLayout, slotSize, sourceId, true, cb);
                } else {
                    AdManager.getInstance().getBidManager().showBanner(priority, adLayout, slotSize, sourceId, true, cb);
                }
            }
        }
    }

}
