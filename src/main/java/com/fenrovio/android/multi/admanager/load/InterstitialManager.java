/*
 * Keeps one ActivityAdRequest per placement id and picks which interstitial to show from three
 * sources: these requests, the AdStrategyManager's current loader and one polled splash cache
 * item. loadAd creates or reuses requests. showAd and showAdWithKey run showBestAd while holding
 * the ads lock, then notify the callback, report the show and install an ActivityWindowCallback.
 * When nothing can be shown, they may hand an empty InterstitialAdShow to ActivityAdPool and start
 * a strategy load. getAdDataLists, countAds and hasAvailableAd read the same map under the same
 * lock.
 */
package com.fenrovio.android.multi.admanager.load;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.InterstitialAdShow;
import com.fenrovio.android.multi.admanager.cache.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache.AdStrategyManager;
import com.fenrovio.android.multi.admanager.cache.CachedInterstitialLoader;
import com.fenrovio.android.multi.admanager.callback.AdLoadListener;
import com.fenrovio.android.multi.admanager.cache2.AdDataCache;
import com.fenrovio.android.multi.admanager.limit.ActivityAdRequest;
import com.fenrovio.android.multi.admanager.limit.LoadableAdRequest;
import com.fenrovio.android.multi.admanager.pool.ActivityAdPool;
import com.fenrovio.android.multi.admanager.pool.ShowCallback;
import com.fenrovio.android.multi.admanager.log.AdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.fenrovio.android.multi.admanager.AdTaskRunner;
import app.ad.report.AdReportHelper;

public class InterstitialManager {

    /**
     * Maps each placement id to its single request. Every access happens inside synchronized
     * (ads), either here or in a caller that holds it, because showBestAd removes entries without
     * taking the lock itself.
     */
    private final Map<String, ActivityAdRequest> ads = new HashMap<>();

    /**
     * A missing AdDataCache counts as blocked exactly like a loadFromCache flag of 1, so no
     * fallback show happens until that cache exists and the flag is something else.
     */
    private boolean isConfigBlocked() {
        AdDataCache dataCache = com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getAdDataCache();
        return dataCache == null || dataCache.getLoadFromCache() == 1;
    }

    /**
     * Must run with the ads lock held, as both callers do, because it removes map entries.
     * Candidates are the default placement's request when it has an ad, the strategy's current
     * loader, at most one polled splash item and the request stored under the caller's key. The
     * selector picks the winner by eCPM. Here the parameter defaultKey is the caller's key, while
     * the local key is the configured type-2 default placement.
     */
    private InterstitialAdShow showBestAd(String defaultKey, Activity activity, String fromPlacement, boolean isFromCache) {
        CandidateSelector selector = new CandidateSelector(4);
        String key = getDefaultKey();
        ActivityAdRequest request = ads.get(key);
        if (request != null && request.isAdAvailable()) {
            selector.addManager(request);
        } else {
            // A default request that is neither available nor ready (or is absent) is dropped, so
            // a later loadAd for the default id is not rejected by its containsKey check. A ready
            // request stays in the map.
            if (request == null || !request.isReady()) {
                ads.remove(key);
            }
        }
        // The cast assumes the strategy's current entry is a CachedInterstitialLoader; any other
        // type throws ClassCastException, which both callers catch and report.
        CachedInterstitialLoader ad1 = (CachedInterstitialLoader) AdStrategyManager.getStrategy().getCurrent();
        selector.add(ad1);

        // Only the first polled item competes. If it wins it is removed from the cache further
        // down; nothing in this method removes it otherwise.
        List<CachedInterstitialLoader> items = AdCacheManager.getInstance().pollSplashItems(1, false);
        if (items != null && !items.isEmpty()) {
            selector.add(items.get(0));
        }

        // The request under the caller's key is offered too; ads.get returns null when no request
        // exists for that key.
        selector.addManager(ads.get(defaultKey));

        BidCandidate best = selector.select();
        if (best == null || best.getEcpm() == -1) {
            // No bid winner: show the earliest loaded request that is still available
            ArrayList<LoadableAdRequest> readyAds = new ArrayList<>();
            // Java monitors are reentrant, so locking ads again here, while the caller already
            // holds it, does not block.
            synchronized (ads) {
                Iterator<ActivityAdRequest> iterator = ads.values().iterator();
                while (iterator.hasNext()) {
                    LoadableAdRequest r = iterator.next();
                    if (r.isAdAvailable()) {
                        readyAds.add(r);
                    }
                }
            }
            if (!readyAds.isEmpty()) {
                // Only the first entry after sorting is shown, and that request stays in the map
                // afterwards.
                Collections.sort(readyAds, new AdValueComparator(this));
                return ((ActivityAdRequest) readyAds.get(0)).show(activity, fromPlacement, isFromCache);
            }
            return null;
        }
        // A winner that came from a request carries it as its manager. A winner that came from a
        // loader has no manager and carries the loader as its data instead.
        ActivityAdRequest bestRequest = (ActivityAdRequest) best.getManager();
        if (bestRequest != null) {
            InterstitialAdShow result = bestRequest.show(activity, fromPlacement, isFromCache);
            // Only the default-placement request is removed after showing, which frees its id for
            // a new loadAd. A winning request under the caller's key stays in the map.
            if (bestRequest == request) {
                ads.remove(key);
            }
            return result;
        } else {
            CachedInterstitialLoader best1 = (CachedInterstitialLoader) best.getData();
            InterstitialAdShow result;
            if (best1 != null) {
                result = best1.showSplash(activity, fromPlacement, isFromCache);
                // The strategy's own loader is handed back through tryAdd and a ReleaseTask is
                // posted on AdTaskRunner. A winning splash cache item is instead removed from
                // AdCacheManager.
                if (best1 == ad1) {
                    AdStrategyManager.getStrategy().tryAdd(best1);
                    AdTaskRunner.post(ReleaseTask.INSTANCE);
                } else {
                    AdCacheManager.getInstance().removeSplashItem(best1);
                }
                return result;
            }
        }
        // Reached only when the winner has neither a manager nor data.
        return null;
    }

    /**
     * The cache2 config is read on every call instead of being stored, so a changed type-2
     * placement id is picked up at once.
     */
    private static String getDefaultKey() {
        return com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getType2PlacementId();
    }

    /**
     * Pushes a new InterstitialAdShow, built with zero values and no data, into ActivityAdPool
     * together with the activity, key, placement, requestLoad flag and callback, then returns it.
     * Both callers ignore the return value. A strategy refresh and load start only when a type-2
     * cache placement id is configured.
     */
    private InterstitialAdShow fallbackShow(Activity activity, String key, String placementId, boolean requestLoad, ShowCallback callback) {
        InterstitialAdShow pane = new InterstitialAdShow(0, "0", null);
        ActivityAdPool.getInstance().push(activity, pane, key, placementId, requestLoad, callback);
        String placementId1 = com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getType2CachePlacementId();
        if (!TextUtils.isEmpty(placementId1)) {
            AdStrategyManager.refreshStrategy(placementId1);
            AdStrategyManager.getStrategy().load();
        }
        return pane;
    }

    /**
     * The first list holds the data of requests with an available ad. The second holds the data of
     * requests that are not available but report isReady. Requests with null data are skipped, and
     * requests that are neither available nor ready appear in neither list. For example, three
     * requests that are available, ready and neither give two lists of size 1.
     */
    public Pair<List<AdDataInfo>, List<AdDataInfo>> getAdDataLists() {
        synchronized (ads) {
            int size = ads.size();

            // Capacity is the map size, which is the most either list can ever hold.
            ArrayList<AdDataInfo> readies = new ArrayList<>(size);
            ArrayList<AdDataInfo> loadings = new ArrayList<>(size);

            for (Map.Entry<String, ActivityAdRequest> entry : ads.entrySet()) {
                ActivityAdRequest request = entry.getValue();
                AdDataInfo data = request.getAdData();
                if (data == null) {
                    continue;
                }
                if (request.isAdAvailable()) {
                    readies.add(data);
                } else if (request.isReady()) {
                    loadings.add(data);
                }
            }
            return new Pair<>(readies, loadings);
        }
    }

    /**
     * An available request whose key matches placementId counts as current, else one under the
     * default id counts as default, else it counts as requesting. Unavailable but ready requests
     * count as requestFailed. Because placementId is tested first, passing the default id itself
     * counts the default request as current and leaves defaultCount at 0.
     */
    public CacheStats countAds(String placementId) {
        synchronized (ads) {
            int current = 0;
            int defaultCount = 0;
            int requesting = 0;
            int requestFailed = 0;

            for (Map.Entry<String, ActivityAdRequest> entry : ads.entrySet()) {
                if (entry.getValue().isAdAvailable()) {
                    if (entry.getKey().equals(placementId)) {
                        current++;
                    } else if (entry.getKey().equals(getDefaultKey())) {
                        defaultCount++;
                    } else {
                        requesting++;
                    }
                } else if (entry.getValue().isReady()) {
                    requestFailed++;
                }
            }
            // CacheStats takes the default count first and the current count second.
            return new CacheStats(defaultCount, current, requesting, requestFailed);
        }
    }

    /**
     * Checks three sources in order and stops at the first hit: the strategy being ready, any
     * request in the map with an available ad, then peekFirstItem(2) returning non-null. Any
     * throwable is reported with code -3003 and yields false.
     */
    public boolean hasAvailableAd() {
        try {
            if (AdStrategyManager.getStrategy().isReady()) {
                return true;
            }
            synchronized (ads) {
                for (ActivityAdRequest r : ads.values()) {
                    if (r.isAdAvailable()) {
                        return true;
                    }
                }
                return AdCacheManager.getInstance().peekFirstItem(2) != null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdReportHelper.reportError(-3003, e, "", 2, 0L, 0, null);
            return false;
        }
    }

    /**
     * An empty or null id fails at once with type 2. Three cases return with no listener call at
     * all: the type-2 cache placement id, a strategy load in progress, or a default id that
     * already has an entry. Otherwise, an existing request with an available ad and view is
     * reused: its listener is replaced and onAdLoaded fires immediately. In any other state,
     * including one still loading, the request is replaced by a new ActivityAdRequest that is then
     * started.
     */
    public void loadAd(String placementId, @NonNull AdLoadListener remote) {
        try {
            if (TextUtils.isEmpty(placementId)) {
                remote.getStateListener().onAdLoadFailed(2, placementId);
                return;
            }
            if (placementId.equals(com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getType2CachePlacementId())) {
                AdLog.isDebugEnabled();
                return;
            }
            if (AdStrategyManager.getStrategy().isLoading()) {
                AdLog.isDebugEnabled();
                return;
            }
            ActivityAdRequest request;
            BaseAdInstance loaded;
            synchronized (ads) {
                loaded = null;
                if (placementId.equals(getDefaultKey()) && ads.containsKey(placementId)) {
                    AdLog.isDebugEnabled();
                    return;
                }
                request = ads.get(placementId);
                // Short-circuiting means loaded is assigned only when a request exists and has an
                // ad; a null view still forces a new request.
                if (request == null || !request.isAdAvailable() || (loaded = request.getAdView()) == null) {
                    request = new ActivityAdRequest(placementId, remote.getStateListener());
                    ads.put(placementId, request);
                }
            }
            if (loaded != null) {
                request.setListener(remote.getStateListener());
                remote.getStateListener().onAdLoaded(loaded.getAdType(), placementId, request.getAdData(), loaded);
            } else {
                // start is called after the lock is released, so the map is not held while loading
                // begins.
                request.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdReportHelper.reportError(-3001, e, placementId, 2, 0L, 0, null);
            remote.getStateListener().onAdLoadFailed(2, placementId);
        }
    }

    /**
     * Runs the same steps as showAdWithKey with an empty key. On a shown ad it calls onViewReady,
     * reports the show, installs an ActivityWindowCallback on a non-finishing activity and returns
     * true. With no ad, it still returns true after fallbackShow when fallback is enabled, the
     * activity is present and not finishing, and the config is not blocked. Every other outcome
     * returns false, including a thrown error, which is reported as -3002.
     */
    public boolean showAd(Activity activity, String placementId, boolean enableCached, boolean isDisableFallback, ShowCallback callback) {
        try {
            BaseAdInstance ad = null;
            synchronized (ads) {
                ad = showBestAd("", activity, placementId, enableCached);
            }
            if (ad != null) {
                if (callback != null) {
                    callback.onViewReady(ad);
                }
                if (isDisableFallback) {
                    AdReportHelper.reportCachedShow("", ad.getAdDataInfo(), ad.getRequestId(), placementId, ad.getLoadDurationMs());
                } else {
                    AdReportHelper.reportNetworkShow("", ad.getAdDataInfo(), ad.getRequestId(), placementId, ad.getLoadDurationMs());
                }
                // Window.setCallback replaces whatever callback the activity's window had before.
                if (activity != null && !activity.isFinishing()) {
                    activity.getWindow().setCallback(new ActivityWindowCallback(activity));
                }
                return true;
            } else if (!isDisableFallback && activity != null
                    && !activity.isFinishing() && !isConfigBlocked()) {
                // True here only means the request went to the pool, not that an ad was shown.
                fallbackShow(activity, "", placementId, enableCached, callback);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdReportHelper.reportError(-3002, e, "", 2, 0L, 0, null);
        }
        return false;
    }

    /**
     * Same flow as showAd, but the caller's key is used for the candidate lookup, the fallback
     * push and every report.
     */
    public boolean showAdWithKey(String defaultKey, Activity activity, String fromPlacement, boolean isFromCache, boolean isDisableFallback, ShowCallback callback) {
        try {
            BaseAdInstance ad = null;
            synchronized (ads) {
                ad = showBestAd(defaultKey, activity, fromPlacement, isFromCache);
            }
            if (ad != null) {
                if (callback != null) {
                    callback.onViewReady(ad);
                }
                if (isDisableFallback) {
                    AdReportHelper.reportCachedShow(defaultKey, ad.getAdDataInfo(), ad.getRequestId(), fromPlacement, ad.getLoadDurationMs());
                } else {
                    AdReportHelper.reportNetworkShow(defaultKey, ad.getAdDataInfo(), ad.getRequestId(), fromPlacement, ad.getLoadDurationMs());
                }
                if (activity != null && !activity.isFinishing()) {
                    activity.getWindow().setCallback(new ActivityWindowCallback(activity));
                }
                return true;
            } else if (!isDisableFallback && activity != null
                    && !activity.isFinishing() && !isConfigBlocked()) {
                fallbackShow(activity, defaultKey, fromPlacement, isFromCache, callback);
                return true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdReportHelper.reportError(-3002, e, defaultKey, 2, 0L, 0, null);
        }
        return false;
    }
}
