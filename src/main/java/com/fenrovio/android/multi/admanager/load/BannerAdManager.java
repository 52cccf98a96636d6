/*
 * Keeps one banner load request per placement id, starts loads, reports cache counts, and picks
 * and shows a banner on request. A show call offers CandidateSelector up to four candidates: the
 * configured banner placement's request, the banner strategy's current loader, one loader polled
 * from the shared cache, and the request for the given key. When none is priced, it falls back to
 * the oldest loaded request of the matching size. Both show entry points hold the adsByKey lock
 * while selectBanner reads and removes map entries without locking. When nothing can be shown and
 * the flags allow it, a placeholder goes to ViewGroupAdPool and the cached strategies are
 * refreshed.
 */
package com.fenrovio.android.multi.admanager.load;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.BannerAdShow;
import com.fenrovio.android.multi.admanager.cache.AdStrategy;
import com.fenrovio.android.multi.admanager.cache.BannerStrategyManager;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache2.AdDataCache;
import com.fenrovio.android.multi.admanager.callback.AdLoadListener;
import com.fenrovio.android.multi.admanager.limit.BannerAdRequest;
import com.fenrovio.android.multi.admanager.pool.ShowCallback;
import com.fenrovio.android.multi.admanager.pool.ViewGroupAdPool;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.ad.report.AdReportHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Banner version of FullScreenAdManager. It holds one BannerAdRequest per placement id and
 * synchronizes on adsByKey for all map access.
 */
public class BannerAdManager {

    /**
     * Maps a placement id to its latest request. load replaces an entry whose ad is not available,
     * and showing the configured placement's request removes that entry.
     */
    private final Map<String, BannerAdRequest> adsByKey = new HashMap<>();

    /**
     * Maps controller ad type 1 to 1001 and 8 to 1002. Any other type, or a null controller, gives
     * -1, which callers then use as the banner type or cache key.
     */
    private static int getAdTypeId(ControllerData controllerData) {
        if (controllerData != null) {
            if (controllerData.getAdType() == 1) {
                return 1001;
            } else if (controllerData.getAdType() == 8) {
                return 1002;
            }
        }
        return -1;
    }

    public Pair<List<AdDataInfo>, List<AdDataInfo>> getAdLists() {
        synchronized (adsByKey) {
            // Presized to the map size because each request adds at most one entry to one of the
            // two lists.
            List<AdDataInfo> readyList = new ArrayList<>(adsByKey.size());
            List<AdDataInfo> loadedList = new ArrayList<>(adsByKey.size());
            for (Map.Entry<String, BannerAdRequest> entry : adsByKey.entrySet()) {
                BannerAdRequest manager = entry.getValue();
                AdDataInfo adDataInfo = manager.getAdData();
                if (adDataInfo == null) continue;
                // A request with an available ad goes to the loaded list. Only a request that is
                // not available but is ready goes to the ready list, so no request appears in
                // both.
                if (manager.isAdAvailable()) {
                    loadedList.add(adDataInfo);
                } else if (manager.isReady()) {
                    readyList.add(adDataInfo);
                }
            }
            // The first element is the loaded list and the second is the ready list, the reverse
            // of the order the lists are declared in.
            return new Pair<>(loadedList, readyList);
        }
    }

    /**
     * Counts requests whose available ad matches bannerType: those under currentPlaceId go to
     * queueReady, those under the configured banner placement go to currentReady, and the rest go
     * to availableOther. Any other request that is ready adds to readyOther.
     */
    public CacheStats getStats(String currentPlaceId, int bannerType) {
        synchronized (adsByKey) {
            int currentReady = 0;
            int queueReady = 0;
            int availableOther = 0;
            int readyOther = 0;
            for (Map.Entry<String, BannerAdRequest> entry : adsByKey.entrySet()) {
                if (entry.getValue().isAdAvailable()) {
                    BaseAdInstance adInstance = entry.getValue().getAdView();
                    // Stays -1 when the instance or its data is missing, so such an ad matches
                    // only when bannerType is itself -1.
                    int size = -1;
                    if (adInstance != null) {
                        AdDataInfo dataInfo = adInstance.getAdDataInfo();
                        if (dataInfo != null) {
                            size = dataInfo.getBannerSize();
                        }
                    }
                    if (size == bannerType) {
                        // The currentPlaceId check comes first. If currentPlaceId equals the
                        // configured banner placement, that ad counts as queueReady, not
                        // currentReady.
                        if (entry.getKey().equals(currentPlaceId)) {
                            queueReady += 1;
                        } else if (entry.getKey().equals(AdCacheManager.getInstance().getBannerPlacementId(bannerType))) {
                            currentReady += 1;
                        } else {
                            availableOther += 1;
                        }
                        continue;
                    }
                }
                // Available ads of another size are still counted when ready.
                if (entry.getValue().isReady()) {
                    readyOther += 1;
                }
            }
            return new CacheStats(currentReady, queueReady, availableOther, readyOther);
        }
    }

    private boolean isAdEnabled() {
        AdCacheManager manager2 = AdCacheManager.getInstance();
        AdDataCache dataCache = manager2.getAdDataCache();
        // True when no data cache exists or its load-from-cache flag is 1. The show methods push a
        // placeholder only when this returns false.
        return dataCache == null || dataCache.getLoadFromCache() == 1;
    }

    public void load(String placementId, AdLoadListener callback, ControllerData controllerData) {
        try {
            if (controllerData == null) {
                AdLog.isDebugEnabled();
                // A null controller fails at once, with type 0 and the placement id given as the
                // message argument.
                callback.getStateListener().onAdLoadFailed(0, placementId);
            } else if (placementId.equals(AdCacheManager
                    .getInstance()
                    .getCachePlacementId(getAdTypeId(controllerData)))) {
                // A placement matching the cache placement id for this type is ignored. No request
                // is made and the callback gets nothing.
                AdLog.isDebugEnabled();
            } else {
                BannerAdRequest manager;
                BaseAdInstance adInstance = null;
                synchronized (adsByKey) {
                    // The configured banner placement is not reloaded while it already has an
                    // entry, whatever that entry's state, and the callback is not called.
                    if (placementId.equals(AdCacheManager
                            .getInstance()
                            .getBannerPlacementId(getAdTypeId(controllerData)))
                            && adsByKey.containsKey(placementId)) {
                        AdLog.isDebugEnabled();
                        return;
                    }
                    manager = adsByKey.get(placementId);
                    // A stored request is reused only if its ad is available and it still has a
                    // view. Otherwise a new request replaces it in the map. adInstance is assigned
                    // inside the condition, so it is non-null only on reuse.
                    if (manager == null
                            || !manager.isAdAvailable()
                            || (adInstance = manager.getAdView()) == null) {
                        manager = new BannerAdRequest(placementId, controllerData.getAdType(), callback.getStateListener());
                        adsByKey.put(placementId, manager);
                    }
                }

                // The reuse path runs outside the lock. It rebinds the stored request to the new
                // listener and reports the already-loaded instance at once, with no new load.
                if (adInstance != null) {
                    manager.setListener(callback.getStateListener());
                    callback.getStateListener().onAdLoaded(controllerData.getAdType(), placementId, manager.getAdData(), adInstance);
                } else {
                    // start runs outside the lock, after the new request is already in the map.
                    manager.start();
                }
            }
        } catch (Throwable throwable) {
            // Any throwable, such as the one a null placementId raises at equals, is reported with
            // code -3001 and then delivered as a load failure of type 0.
            throwable.printStackTrace();
            AdReportHelper.reportError(-3001, throwable, placementId, 0, 0, 0, null);
            callback.getStateListener().onAdLoadFailed(0, placementId);
        }
    }

    /**
     * The caller must hold the adsByKey lock. function is the caller's key and is used only to
     * look up one more request.
     */
    private BannerAdShow selectBanner(String function, int bannerType, ViewGroup viewGroup, @ColorInt int bg, String location) {
        // Sized for the up to four candidates added below.
        CandidateSelector selector = new CandidateSelector<>(4);
        String placementId = AdCacheManager.getInstance().getBannerPlacementId(bannerType);
        BannerAdRequest currentManager = adsByKey.get(placementId);
        // The configured placement's request is offered only when its ad is available. If it
        // exists and is ready but not available, it stays in the map. Otherwise its entry is
        // removed.
        if (currentManager != null && currentManager.isAdAvailable()) {
            selector.addManager(currentManager);
        } else if (currentManager == null || !currentManager.isReady()) {
            adsByKey.remove(placementId);
        }

        // The strategy's current loader is added without a null check.
        com.fenrovio.android.multi.admanager.cache.CachedBannerLoader strategy = BannerStrategyManager.getOrCreate(bannerType).getCurrent();
        selector.add(strategy);
        // Polls at most one loader for this banner type from the shared cache. That loader is
        // removed from the cache below only if it wins and is shown.
        List<com.fenrovio.android.multi.admanager.cache.CachedBannerLoader> manager2List = com.fenrovio.android.multi.admanager.cache.AdCacheManager.getInstance().pollRewardItems(1, bannerType, false);
        if (null != manager2List && !manager2List.isEmpty()) {
            com.fenrovio.android.multi.admanager.cache.CachedBannerLoader adRequest2 = manager2List.get(0);
            selector.add(adRequest2);
        }
        // For showBanner the key is "", so this lookup usually gives null. addManager receives the
        // result unchecked.
        BannerAdRequest manager = adsByKey.get(function);
        selector.addManager(manager);
        BidCandidate candidate = selector.select();
        // With no candidate, or one with ecpm -1, the fallback collects available requests whose
        // banner size matches. It shows the one loaded earliest and leaves its entry in the map.
        if (candidate == null || candidate.getEcpm() == -1) {
            List<BannerAdRequest> managers = new ArrayList<>();
            for (BannerAdRequest m1 : adsByKey.values()) {
                BaseAdInstance adInstance = m1.getAdView();
                if (adInstance != null
                        && m1.isAdAvailable()
                        && adInstance.getAdDataInfo() != null
                        && adInstance.getAdDataInfo().getBannerSize() == bannerType) {
                    managers.add(m1);
                }
            }
            if (!managers.isEmpty()) {
                // Oldest loaded ad first.
                Collections.sort(managers, new BannerValueComparator(this));
                return managers.get(0)
                        .show(viewGroup, bg, location);
            }
            return null;
        }
        // A candidate carrying a manager is shown directly. Otherwise its data is a
        // cache.CachedBannerLoader.
        if (null != candidate.getManager()) {
            // When the winner is the configured placement's request, its entry is removed after
            // showing so the next load creates a fresh request. Requests under other keys stay.
            manager = (BannerAdRequest) candidate.getManager();
            BannerAdShow show = manager.show(viewGroup, bg, location);
            if (manager == currentManager) {
                adsByKey.remove(placementId);
            }
            return show;
        } else if (candidate.getData() != null) {
            com.fenrovio.android.multi.admanager.cache.CachedBannerLoader data = (com.fenrovio.android.multi.admanager.cache.CachedBannerLoader) candidate.getData();

            BannerAdShow show = data.showBanner(viewGroup, bg, location);

            // Showing the strategy's own loader hands it back through tryAdd and schedules a
            // strategy reload 300 ms later on the main thread. A loader taken from the shared
            // cache is removed from the cache instead.
            if (data == strategy) {
                AdStrategy strategyManager = BannerStrategyManager.getOrCreate(bannerType);
                strategyManager.tryAdd(data);
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        strategyManager.load();
                    }
                }, 300L);
            } else {
                com.fenrovio.android.multi.admanager.cache.AdCacheManager.getInstance().removeRewardItem(data);
            }

            return show;
        }
        return null;
    }

    /**
     * Pushes an empty BannerAdShow placeholder, with the host and show parameters, to
     * ViewGroupAdPool. It then refreshes and resumes the banner strategy of every cache type that
     * has a non-empty placement id, and returns the placeholder.
     */
    private BannerAdShow fallbackLoad(ViewGroup host, String placementId, String sceneId, int bannerType, @ColorInt int bg, ShowCallback callback) {
        BannerAdShow placeholder = new BannerAdShow(0, "0", 0, null);
        ViewGroupAdPool.getInstance().push(host, placeholder, placementId, sceneId, bannerType, bg, callback);

        SparseArray<String> types = AdCacheManager.getInstance().getCachePlacementIds();
        int n = types.size();
        // Walks the SparseArray by index because its keys are sparse. keyAt gives the type and get
        // gives its placement id.
        for (int i = 0; i < n; i++) {
            int k = types.keyAt(i);
            String v = types.get(k);
            if (!TextUtils.isEmpty(v)) {
                BannerStrategyManager.refresh(v, k);
                BannerStrategyManager.getOrCreate(k).resume();
            }
        }

        return placeholder;
    }

    @Nullable
    public BannerAdShow showBanner(int bannerType, ViewGroup viewGroup, @ColorInt int bg, String location, boolean isExp, ShowCallback callback) {
        synchronized (adsByKey) {
            try {
                // An empty key means no extra request by key is offered to the selector.
                BannerAdShow show = selectBanner("", bannerType, viewGroup, bg, location);
                // A shown banner goes to the callback and is reported as a hit when isExp is true,
                // or as a fallback otherwise.
                if (show != null) {
                    if (callback != null) {
                        callback.onViewReady(show);
                    }
                    if (isExp) {
                        AdReportHelper.reportHit("", show.getAdDataInfo(), show.getRequestId(), location, show.getLoadDurationMs());
                    } else {
                        AdReportHelper.reportFallback("", show.getAdDataInfo(), show.getRequestId(), location, show.getLoadDurationMs());
                    }
                } else if (!isExp && viewGroup.getContext() != null && !isAdEnabled()) {
                    show = fallbackLoad(viewGroup, null, location, bannerType, bg, callback);
                }
                return show;
            } catch (Throwable throwable) {
                // Errors are reported with code -3002 and the method falls through to return null.
                throwable.printStackTrace();
                AdReportHelper.reportError(-3002, throwable, "", 1, 0, 0, null);
            }
        }
        return null;
    }

    @Nullable
    public BannerAdShow showBannerForKey(String bannerKey, ViewGroup viewGroup, @ColorInt int bg, String location, boolean isExp, ShowCallback callback) {
        synchronized (adsByKey) {
            try {
                AdCacheManager manager = AdCacheManager.getInstance();
                // An unknown key returns null without calling the callback or reporting anything.
                ControllerData controllerData = manager.getControllerData(bannerKey);
                if (controllerData == null) {
                    AdLog.isDebugEnabled();
                    return null;
                }
                int bannerType = getAdTypeId(controllerData);
                // Unlike showBanner, this derives the banner type from the key's controller and
                // also offers the key's own request to the selector.
                BannerAdShow show = selectBanner(bannerKey, bannerType, viewGroup, bg, location);
                if (show != null) {
                    if (callback != null) {
                        callback.onViewReady(show);
                    }
                    if (isExp) {
                        AdReportHelper.reportHit(bannerKey, show.getAdDataInfo(), show.getRequestId(), location, show.getLoadDurationMs());
                    } else {
                        AdReportHelper.reportFallback(bannerKey, show.getAdDataInfo(), show.getRequestId(), location, show.getLoadDurationMs());
                    }
                } else if (!isExp && viewGroup.getContext() != null && !isAdEnabled()) {
                    show = fallbackLoad(viewGroup, bannerKey, location, bannerType, bg, callback);
                }
                return show;
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                AdReportHelper.reportError(-3002, throwable, bannerKey, 1, 0, 0, null);
            }
        }
        return null;
    }
}
