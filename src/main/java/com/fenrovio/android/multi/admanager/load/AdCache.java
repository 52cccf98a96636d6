/*
 * Keeps one ViewShowLimiter per placement id and picks which native ad to show. When showing, the
 * cached managers compete in an eCPM bid against the native strategy's current loader and one item
 * from the global cache. The winner is shown, and what gets evicted or refilled depends on its
 * source. If there is no valid winner, the earliest-loaded available manager is shown instead.
 * Loading either reuses a manager that already holds an available ad or replaces it with a fresh
 * one and starts it. All access to the map is serialized on the map itself.
 */
package com.fenrovio.android.multi.admanager.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ad.report.AdReportHelper;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.NativeAdShow;
import com.fenrovio.android.multi.admanager.cache.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache.NativeStrategyManager;
import com.fenrovio.android.multi.admanager.cache.CachedNativeLoader;
import com.fenrovio.android.multi.admanager.cache2.AdDataCache;
import com.fenrovio.android.multi.admanager.callback.AdLoadListener;
import com.fenrovio.android.multi.admanager.limit.ViewShowLimiter;
import com.fenrovio.android.multi.admanager.pool.InterstitialAdPool;
import com.fenrovio.android.multi.admanager.pool.ShowCallback;
import com.fenrovio.android.multi.admanager.log.AdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 广告缓存（按广告位缓存广告管理对象）
 */
public class AdCache {

    /**
     * Maps placement id to its manager. It is a plain HashMap, guarded by synchronizing on the map
     * object itself. load, show, getStats and getAdDataLists each take that lock before touching
     * it. showCached assumes its caller already holds the lock.
     */
    private final Map<String, ViewShowLimiter> managers;


    public AdCache() {
        managers = new HashMap<>();
    }

    /**
     * Must be called with the managers lock held. It returns null when no source has an ad to
     * show.
     */
    private NativeAdShow showCached(String placementId, ViewGroup adContainer, String scene, int style) {
        CandidateSelector<ViewShowLimiter, CachedNativeLoader> candidateSelector = new CandidateSelector<>(4);
        // This id comes from the cache2 AdCacheManager, which is a different class from the
        // cache.AdCacheManager imported above.
        String currentAdId = currentAdId();

        // 1. 当前 Type3 广告位的缓存
        ViewShowLimiter manager = this.managers.get(currentAdId);
        if (manager != null && manager.isAdAvailable()) {
            candidateSelector.addManager(manager);
        } else if (manager != null && manager.isReady()) {
            // 正在加载中，不能删除加载请求
        } else {
            // A current-placement manager that is neither showable nor still loading is evicted
            // here, so a later load for that placement can create a new one. A manager that is
            // still loading is kept.
            this.managers.remove(currentAdId);
        }

        // 2. 获取 Type3 策略 Item 进入竞价
        CachedNativeLoader interstitialAdCache = (CachedNativeLoader) NativeStrategyManager.getStrategy()
                .getCurrent();
        // add ignores null, so nothing is added when the strategy has no current loader.
        candidateSelector.add(interstitialAdCache);

        // 3. 获取全局缓存 Item 进入竞价
        List<CachedNativeLoader> tempCache = AdCacheManager.getInstance().pollInterstitialItems(1, false);
        if (tempCache != null && !tempCache.isEmpty()) {
            candidateSelector.add(tempCache.get(0));
        }

        // 4. 请求广告位的缓存
        ViewShowLimiter otherManager = this.managers.get(placementId);
        // addManager ignores a null manager or one without a showable ad, so this may add nothing.
        // If placementId equals the current placement, the same manager can be entered twice,
        // which does not change the winner.
        candidateSelector.addManager(otherManager);

        // 5. 竞价决标
        NativeAdShow adShowInstance = null;
        BidCandidate<ViewShowLimiter, CachedNativeLoader> bidCandidate = candidateSelector.select();
        // -1 is BidCandidate's default, but add and addManager always overwrite it. So this test
        // only rejects a winner whose source reported a weighted eCPM of -1. Such a winner is
        // treated like having no winner at all.
        if (bidCandidate != null && bidCandidate.getEcpm() != -1) {
            ViewShowLimiter selectedManager = bidCandidate.getManager();
            if (selectedManager != null) {
                // 6. 展示 ViewShowLimiter
                adShowInstance = selectedManager.showView(adContainer, scene, style);
                // Only the current-placement manager is evicted after showing. A manager for any
                // other placement stays in the map.
                if (selectedManager == manager) {
                    this.managers.remove(currentAdId);
                }
            } else {
                // 6. 展示 CachedNativeLoader
                CachedNativeLoader interstitialAdRequest2 = bidCandidate.getData();
                if (interstitialAdRequest2 != null) {
                    adShowInstance = interstitialAdRequest2.showInterstitial(adContainer, scene, style);
                    // The strategy's current loader is handed back through tryAdd, and a reload is
                    // posted on the main looper 300 ms later. A global-cache item is removed from
                    // AdCacheManager instead, so it is not offered again.
                    if (interstitialAdRequest2 == interstitialAdCache) {
                        NativeStrategyManager.getStrategy().tryAdd(interstitialAdRequest2);
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NativeStrategyManager.getStrategy().load();
                            }
                        }, 300);
                    } else {
                        AdCacheManager.getInstance().removeInterstitialItem(interstitialAdRequest2);
                    }
                }
            }
        } else { // 7. 展示其他缓存
            List<ViewShowLimiter> list = new ArrayList<>();
            for (ViewShowLimiter sponsored : managers.values()) {
                if (sponsored.isAdAvailable()) {
                    list.add(sponsored);
                }
            }
            if (!list.isEmpty()) {
                // Sorting is by ascending load-success time, with a missing view counted as 0. For
                // example, managers loaded at 500 and 200 put the 200 one first, and that one is
                // shown. A manager shown here is not removed from the map.
                Collections.sort(list, new ExpireTimeComparator());
                adShowInstance = list.get(0).showView(adContainer, scene, style);
            }
        }

        return adShowInstance;
    }

    private String currentAdId() {
        return com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getType3PlacementId();
    }

    /**
     * Splits the cached ad data into a showable list (first) and a still-loading list (second). An
     * entry whose limiter has no ad data is skipped. An entry that is neither available nor ready
     * appears in neither list.
     */
    public Pair<List<AdDataInfo>, List<AdDataInfo>> getAdDataLists() {
        synchronized (this.managers) {
            List<AdDataInfo> adDataInfos = new ArrayList<>(managers.size());
            List<AdDataInfo> pendingAdDataInfos = new ArrayList<>(managers.size());
            for (Map.Entry<String, ViewShowLimiter> entry : managers.entrySet()) {
                ViewShowLimiter limiter = entry.getValue();
                AdDataInfo adDataInfo = limiter.getAdData();
                if (adDataInfo != null) {
                    if (limiter.isAdAvailable()) {
                        adDataInfos.add(adDataInfo);
                    } else if (limiter.isReady()) {
                        pendingAdDataInfos.add(adDataInfo);
                    }
                }
            }
            return new Pair<>(adDataInfos, pendingAdDataInfos);
        }
    }

    /**
     * Counts only managers with an available ad, by key. The requested placement goes to ready,
     * the current Type3 placement to current, and anything else to other. Loading managers go to
     * pending. Example: A available, current available, B loading; getStats("A") gives current 1,
     * ready 1, other 0, pending 1.
     */
    public CacheStats getStats(String placementId) {
        synchronized (this.managers) {
            int readyCount = 0;
            int currentCount = 0;
            int otherCount = 0;
            int pendingCount = 0;
            for (Map.Entry<String, ViewShowLimiter> entry : managers.entrySet()) {
                if (entry.getValue().isAdAvailable()) {
                    if (entry.getKey().equals(placementId)) {
                        readyCount++;
                    } else if (entry.getKey().equals(currentAdId())) {
                        currentCount++;
                    } else {
                        otherCount++;
                    }
                } else if (entry.getValue().isReady()) {
                    pendingCount++;
                }
            }
            // The constructor takes current, ready, other and pending in that order, which differs
            // from the order the counters are declared.
            return new CacheStats(currentCount, readyCount, otherCount, pendingCount);
        }
    }

    /**
     * Only an empty id and the catch block report a failure to the listener. The other early
     * returns end without any callback.
     */
    public void load(String placementId, @NonNull AdLoadListener listener) {
        try {
            if (TextUtils.isEmpty(placementId)) {
                listener.getStateListener().onAdLoadFailed(3, placementId);
                return;
            }

            // Requests for the Type3 cache placement are dropped, and so is any request made while
            // the native strategy is loading.
            if (placementId.equals(com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance()
                    .getType3CachePlacementId())) {
                AdLog.isDebugEnabled();
                return;
            }

            if (NativeStrategyManager.getStrategy().isLoading()) {
                AdLog.isDebugEnabled();
                return;
            }

            ViewShowLimiter manager;
            BaseAdInstance instance = null;
            synchronized (managers) {
                // 1. 当前广告缓存（只能加载一个，所以已存在则返回）
                String currentAdId = currentAdId();
                // Only one manager may exist for the current placement. A repeated load is ignored
                // whether that manager is loaded, loading or stale.
                if (placementId.equals(currentAdId) && managers.containsKey(placementId)) {
                    AdLog.isDebugEnabled();
                    return;
                }

                // 2. 获取或创建 ViewShowLimiter
                manager = managers.get(placementId);
                if (manager != null && manager.isAdAvailable()) {
                    instance = manager.getAdView();
                }
                // A manager that exists but holds no available ad, for example one still loading,
                // is replaced. The new manager is bound to this listener and takes the old one's
                // slot in the map.
                if (manager == null || instance == null) {
                    manager = new ViewShowLimiter(placementId, listener.getStateListener());
                    managers.put(placementId, manager);
                }
            }

            // This runs after the lock is released. The listener callback and start() therefore do
            // not block other threads waiting on the map.
            if (instance != null) {
                // Pointing the reused manager at the new listener sends its later events to this
                // caller.
                manager.setListener(listener.getStateListener());
                listener.getStateListener().onAdLoaded(instance.getAdType(), placementId, manager.getAdData(),
                        instance);
            } else {
                manager.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            // Any failure is reported with code -3001 and then turned into a load-failed callback.
            AdReportHelper.reportError(-3001, e,
                    placementId, 3, 0L, 0, null);
            listener.getStateListener().onAdLoadFailed(3, placementId);
        }
    }

    /**
     * Returns a cached ad view if one can be shown. When there is none and exposure is deferred,
     * it may instead return a pool entry. It returns null otherwise, including when an exception
     * is caught.
     */
    @Nullable
    public NativeAdShow show(String placementId, ViewGroup adContainer, String scene, int style,
                             boolean isExposeImmediate, final ShowCallback callback) {
        NativeAdShow adShowInstance = null;
        try {
            // The selection, and any eviction from the map, happen under the lock. The callback
            // and reporting happen after it is released.
            synchronized (managers) {
                adShowInstance = showCached(placementId, adContainer, scene, style);
            }
            if (adShowInstance != null) {
                if (callback != null) {
                    callback.onViewReady(adShowInstance);
                }
                // isExposeImmediate decides whether this show is reported as an exposure or only
                // as a render.
                if (isExposeImmediate) {
                    AdReportHelper.reportExposure(placementId, adShowInstance.getAdDataInfo(),
                            adShowInstance.getRequestId(), scene, adShowInstance.getLoadDurationMs());
                } else {
                    AdReportHelper.reportRender(placementId, adShowInstance.getAdDataInfo(),
                            adShowInstance.getRequestId(), scene, adShowInstance.getLoadDurationMs());
                }
                return adShowInstance;
            }

            if (!isExposeImmediate) { // 没有可展示的缓存时，交给展示池
                final Context context = adContainer.getContext();
                if (context != null) {
                    AdDataCache adDataCache = com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance()
                            .getAdDataCache();
                    // The pool path runs only when an AdDataCache exists and its getLoadFromCache
                    // is not 1. With no AdDataCache, or with a value of 1, nothing is pushed and
                    // null is returned.
                    final boolean enabled = adDataCache == null || adDataCache.getLoadFromCache() == 1;
                    if (!enabled) {
                        // This new NativeAdShow is pushed to InterstitialAdPool together with the
                        // container, scene, style and callback, and it is what the caller
                        // receives. callback.onViewReady is not called on this path.
                        adShowInstance = new NativeAdShow(0, "0", null);
                        InterstitialAdPool.getInstance().push(adContainer, adShowInstance, placementId, scene,
                                style, callback);

                        String unitId = com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance()
                                .getType3CachePlacementId();
                        // Afterwards the native strategy is refreshed for the Type3 cache
                        // placement and told to load. Both steps are skipped when that id is
                        // empty.
                        if (!TextUtils.isEmpty(unitId)) {
                            NativeStrategyManager.refresh(unitId);
                            NativeStrategyManager.getStrategy().load();
                        }
                    }
                }
            }

            return adShowInstance;
        } catch (Throwable e) {
            e.printStackTrace();
            // Show failures are reported with -3002, separately from the load failures reported
            // with -3001, and the caller receives null.
            AdReportHelper.reportError(-3002, e, placementId,
                    3, 0L, 0, null);
            return null;
        }
    }

}
