/*
 * Tracks one full-screen load request per placement id, starts loads, answers availability queries
 * and shows the best ad. Showing happens under the adsByKey lock. It offers CandidateSelector up
 * to four candidates: the request for the current type-5 placement, the app-open strategy's
 * current loader, one loader polled from the shared cache, and the request for the given
 * placement. When no candidate is priced, it falls back to the oldest available request. After a
 * show, the strategy's loader is handed back and reloaded through TaskRunner, a cache loader is
 * removed, or the current placement's request leaves the map.
 */
package com.fenrovio.android.multi.admanager.load;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache.AppOpenStrategyManager;
import com.fenrovio.android.multi.admanager.cache.CachedAppOpenLoader;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoadListener;
import com.fenrovio.android.multi.admanager.limit.FullScreenAdRequest;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.TaskRunner;
import app.ad.report.AdReportHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FullScreenAdManager {

    /**
     * Maps a placement id to its latest request. Every access synchronizes on the map itself.
     */
    private final Map<String, FullScreenAdRequest> adsByKey = new HashMap<>();

    /**
     * Read on every call, so it follows whatever placement id the cache manager currently holds.
     */
    private static String currentKey() {
        return AdCacheManager.getInstance().getType5PlacementId();
    }

    public Pair<List<AdDataInfo>, List<AdDataInfo>> getAdLists() {
        synchronized (adsByKey) {
            List<AdDataInfo> readyList = new ArrayList<>(adsByKey.size());
            List<AdDataInfo> loadedList = new ArrayList<>(adsByKey.size());
            for (Map.Entry<String, FullScreenAdRequest> entry : adsByKey.entrySet()) {
                FullScreenAdRequest manager = entry.getValue();
                AdDataInfo adDataInfo = manager.getAdData();
                if (adDataInfo == null) continue;
                if (manager.isAdAvailable()) {
                    loadedList.add(adDataInfo);
                } else if (manager.isReady()) {
                    readyList.add(adDataInfo);
                }
            }
            // The loaded list comes first and the ready list second. A request lands in at most
            // one of them, and a request without ad data lands in neither.
            return new Pair<>(loadedList, readyList);
        }
    }

    /**
     * Example: with the current key available, entry "a" available while currentPlaceId is "a",
     * and entry "b" only ready, the result is (1, 1, 0, 1). The currentPlaceId check runs before
     * the current-key check.
     */
    public CacheStats getStats(String currentPlaceId) {
        synchronized (adsByKey) {
            int currentReady = 0;
            int queueReady = 0;
            int availableOther = 0;
            int readyOther = 0;
            for (Map.Entry<String, FullScreenAdRequest> entry : adsByKey.entrySet()) {
                if (entry.getValue().isAdAvailable()) {
                    if (entry.getKey().equals(currentPlaceId)) {
                        queueReady += 1;
                    } else if (entry.getKey().equals(currentKey())) {
                        currentReady += 1;
                    } else {
                        availableOther += 1;
                    }
                } else if (entry.getValue().isReady()) {
                    readyOther += 1;
                }
            }
            return new CacheStats(currentReady, queueReady, availableOther, readyOther);
        }
    }

    public boolean isAvailable(String placementId) {
        // An empty id gives false. An id with no registered request gives true. Otherwise the
        // answer is the request's isLoaded, and any exception gives false.
        if (!TextUtils.isEmpty(placementId)) {
            try {
                synchronized (adsByKey) {
                    FullScreenAdRequest manager = adsByKey.get(placementId);
                    if (manager == null) {
                        return true;
                    }
                    return manager.isLoaded();
                }
            } catch (Exception ignored) {
                // no-op
            }
        }
        return false;
    }

    public boolean hasAny() {
        try {
            // The strategy check runs outside the lock. The first hit among the strategy, the
            // available requests and the shared type-5 cache returns true.
            if (AppOpenStrategyManager.getStrategy().isReady()) {
                return true;
            }
            synchronized (adsByKey) {
                for (FullScreenAdRequest manager : adsByKey.values()) {
                    if (manager.isAdAvailable()) {
                        return true;
                    }
                }
                Object item = com.fenrovio.android.multi.admanager.cache.AdCacheManager
                        .getInstance()
                        .peekFirstItem(5);
                return item != null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Errors are reported with code -3003 and count as nothing available.
            AdReportHelper.reportError(-3003, throwable, "", 5, 0, 0, null);
            return false;
        }
    }

    public void load(String placementId, @NonNull AdLoadListener callback) {
        try {
            if (TextUtils.isEmpty(placementId)) {
                // An empty id fails at once with type 5.
                callback.getStateListener().onAdLoadFailed(5, placementId);
                return;
            }

            // A placement equal to the type-5 cache placement is skipped without calling the
            // callback.
            if (placementId.equals(AdCacheManager
                    .getInstance()
                    .getType5CachePlacementId())) {
                AdLog.isDebugEnabled();
                return;
            }

            FullScreenAdRequest manager;
            BaseAdInstance adInstance = null;
            synchronized (adsByKey) {
                // The current placement is not reloaded while it has an entry, whatever that
                // entry's state.
                if (placementId.equals(currentKey())
                        && adsByKey.containsKey(placementId)) {
                    AdLog.isDebugEnabled();
                    return;
                }
                manager = adsByKey.get(placementId);
                // A stored request is reused only if its ad is available and it still has a view.
                // Otherwise a new request replaces it, and adInstance stays null.
                if (manager == null
                        || !manager.isAdAvailable()
                        || (adInstance = manager.getAdView()) == null) {
                    manager = new FullScreenAdRequest(placementId, callback.getStateListener());
                    adsByKey.put(placementId, manager);
                }
            }

            if (null != adInstance) {
                manager.setListener(callback.getStateListener());
                // Unlike the banner path, the type passed on is read from the instance itself.
                callback.getStateListener().onAdLoaded(adInstance.getAdType(), placementId, manager.getAdData(), adInstance);
            } else {
                manager.start();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            AdReportHelper.reportError(-3001, throwable, placementId, 5, 0, 0, null);
            callback.getStateListener().onAdLoadFailed(5, placementId);
        }
    }

    public boolean show(String placementId, Activity activity, String placementName) {
        try {
            synchronized (adsByKey) {
                // tryShow reads and removes map entries, so it runs only under this lock.
                return tryShow(placementId, activity, placementName);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            // Errors are reported with code -3002 and give false.
            AdReportHelper.reportError(-3002, throwable, placementId, 5, 0, 0, null);
        }
        return false;
    }

    private boolean tryShow(String function, Activity context, String location) {
        CandidateSelector selector = new CandidateSelector<>(4);
        String currentPlacementId = currentKey();
        FullScreenAdRequest currentManager = adsByKey.get(currentPlacementId);
        if (currentManager != null && currentManager.isAdAvailable()) {
            selector.addManager(currentManager);
        } else if (currentManager == null || !currentManager.isReady()) {
            adsByKey.remove(currentPlacementId);
        }
        CachedAppOpenLoader strategyRequest = (CachedAppOpenLoader) AppOpenStrategyManager.getStrategy().getCurrent();
        selector.add(strategyRequest);
        com.fenrovio.android.multi.admanager.cache.AdCacheManager cacheManager = com.fenrovio.android.multi.admanager.cache.AdCacheManager.getInstance();
        // Polls at most one loader from the shared cache. The cache drops it below only if it wins
        // and is shown.
        List<CachedAppOpenLoader> manager2List = cacheManager.pollFeedItems(1, false);
        if (null != manager2List && !manager2List.isEmpty()) {
            CachedAppOpenLoader adRequest2 = manager2List.get(0);
            selector.add(adRequest2);
        }
        FullScreenAdRequest manager = adsByKey.get(function);
        selector.addManager(manager);
        BidCandidate candidate = selector.select();
        // With no candidate, or one with ecpm -1, the available request loaded earliest is shown,
        // and its entry stays in the map.
        if (candidate == null || candidate.getEcpm() == -1) {
            List<FullScreenAdRequest> managers = new ArrayList<>();
            for (FullScreenAdRequest m1 : adsByKey.values()) {
                if (m1.isAdAvailable()) {
                    managers.add(m1);
                }
            }
            if (!managers.isEmpty()) {
                Collections.sort(managers, new ValueAscComparator(this));
                manager = managers.get(0);
                return manager.show(context, location);
            }
            return false;
        }
        Object m1 = candidate.getManager();
        boolean z;
        // A candidate without a manager carries a CachedAppOpenLoader in its data.
        if (null == m1) {
            CachedAppOpenLoader adRequest2 = (CachedAppOpenLoader) candidate.getData();
            if (adRequest2 != null) {
                z = adRequest2.showRewardVideo(context, location);
                // Showing the strategy's own loader hands it back through tryAdd and posts
                // ResetTask, which reloads the app-open strategy. A cache loader is removed from
                // the cache instead.
                if (adRequest2 == strategyRequest) {
                    AppOpenStrategyManager.getStrategy().tryAdd(adRequest2);
                    TaskRunner.post(ResetTask.INSTANCE);
                } else {
                    com.fenrovio.android.multi.admanager.cache.AdCacheManager.getInstance().removeFeedItem(adRequest2);
                }
                return z;
            }
        } else {
            z = ((FullScreenAdRequest) m1).show(context, location);
            // Only the current placement's request is removed after showing. Requests under other
            // keys stay.
            if (m1 == currentManager) {
                adsByKey.remove(currentPlacementId);
            }
            return z;
        }
        return false;
    }
}
