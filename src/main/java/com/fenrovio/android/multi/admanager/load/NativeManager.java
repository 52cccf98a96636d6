/*
 * Keeps one ViewAdRequest per placement id and chooses which native ad to place into a ViewGroup.
 * The sources are these requests, the strategy's current loader and one polled banner cache item.
 * loadAd fills the map, and showNativeAdWithKey runs showBestNativeAd under the ads lock, then
 * notifies the callback and reports the show. When nothing is shown and isFromCache is false, it
 * pushes an empty BannerAdShow into GenericAdPool and starts a strategy load. getAdDataLists and
 * countAds read the same map under that lock.
 */
package com.fenrovio.android.multi.admanager.load;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BannerAdShow;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache.AdCacheManager;
import com.fenrovio.android.multi.admanager.cache.NativeOrBannerStrategyManager;
import com.fenrovio.android.multi.admanager.cache.CachedNativeOrBannerLoader;
import com.fenrovio.android.multi.admanager.callback.AdLoadListener;
import com.fenrovio.android.multi.admanager.cache2.AdDataCache;
import com.fenrovio.android.multi.admanager.limit.LoadableAdRequest;
import com.fenrovio.android.multi.admanager.limit.ViewAdRequest;
import com.fenrovio.android.multi.admanager.pool.GenericAdPool;
import com.fenrovio.android.multi.admanager.pool.ShowCallback;
import com.fenrovio.android.multi.admanager.log.AdLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.ad.report.AdReportHelper;

/**
 * Native counterpart of the interstitial manager, using type 7 and NativeOrBannerStrategyManager. The same
 * one-request-per-id map rules and lock rules apply.
 */
public class NativeManager {

    /**
     * Every access goes through synchronized (ads); showBestNativeAd relies on its caller for
     * this.
     */
    private final Map<String, ViewAdRequest> ads = new HashMap<>();

    /**
     * The caller must hold the ads lock, because this method removes entries and iterates the map
     * without locking. Candidates are the default request when it has an ad, the strategy's
     * current loader, the first polled banner item and the request under the caller's key. The
     * selector picks the winner by eCPM.
     */
    private BaseAdInstance showBestNativeAd(String key, ViewGroup container, @ColorInt int backgroundColor, @LayoutRes int layoutId, String placementId) {
        CandidateSelector selector = new CandidateSelector(4);
        String defaultId = getDefaultKey();
        ViewAdRequest request = ads.get(defaultId);
        if (request != null && request.isAdAvailable()) {
            selector.addManager(request);
        } else {
            // Dropping a default request that is neither available nor ready keeps loadAd's
            // containsKey check from rejecting the next load for the default id.
            if (request == null || !request.isReady()) {
                ads.remove(defaultId);
            }
        }

        CachedNativeOrBannerLoader item = (CachedNativeOrBannerLoader) NativeOrBannerStrategyManager.getStrategy().getCurrent();
        selector.add(item);

        List<CachedNativeOrBannerLoader> items = AdCacheManager.getInstance().pollBannerItems(1, false);
        if (items != null && !items.isEmpty()) {
            selector.add(items.get(0));
        }

        selector.addManager(ads.get(key));

        BidCandidate bestCandidate = selector.select();
        // An eCPM of -1 counts as no winner and falls through to the oldest-available path below.
        if (bestCandidate != null && bestCandidate.getEcpm() != -1) {
            Object result = bestCandidate.getManager();
            BaseAdInstance adInstance;
            // A winner from a request carries it as its manager; a winner from a loader carries
            // only data.
            if (result != null) {
                BaseAdInstance shown = ((ViewAdRequest) result).show(container, backgroundColor, layoutId, placementId);
                // Only the default-placement request is removed after showing; one under the
                // caller's key stays.
                if (result == request) {
                    ads.remove(defaultId);
                }
                return shown;
            } else {
                Object result2 = bestCandidate.getData();
                if (result2 != null) {
                    CachedNativeOrBannerLoader nativeAd2 = (CachedNativeOrBannerLoader) result2;
                    adInstance = nativeAd2.showBanner(container, backgroundColor, layoutId, placementId);
                    // The strategy's own loader goes back through tryAdd, and a new strategy load
                    // is posted to the main looper 300 ms later. A winning cached banner item is
                    // removed from AdCacheManager instead.
                    if (nativeAd2 == item) {
                        NativeOrBannerStrategyManager.getStrategy().tryAdd(nativeAd2);
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NativeOrBannerStrategyManager.getStrategy().load();
                            }
                        }, 300L);
                    } else {
                        AdCacheManager.getInstance().removeBannerItem(nativeAd2);
                    }

                    return adInstance;
                }

                // Reached only when the winner has neither a manager nor data.
                return null;
            }
        } else {
            // No bid winner: show the earliest loaded request that is still available
            ArrayList<LoadableAdRequest> readyAds = new ArrayList<>();

            // No lock is taken here, unlike the interstitial version; this relies on the caller
            // already holding ads.
            Iterator iterator = ads.values().iterator();

            while (iterator.hasNext()) {
                LoadableAdRequest r = (LoadableAdRequest) iterator.next();
                if (r.isAdAvailable()) {
                    readyAds.add(r);
                }
            }

            if (!readyAds.isEmpty()) {
                // The chosen request is not removed from the map after it is shown.
                Collections.sort(readyAds, new NativeAdComparator(this));
                return ((ViewAdRequest) readyAds.get(0)).show(container, backgroundColor, layoutId, placementId);
            }

            return null;
        }
    }

    /**
     * The cache2 config is read on every call, so a changed type-7 placement id takes effect at
     * once.
     */
    private static String getDefaultKey() {
        return com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getType7PlacementId();
    }

    /**
     * Same split as InterstitialManager.getAdDataLists: available requests go to the first list
     * and ready-but-unavailable ones to the second. Requests with null data, or that are neither
     * available nor ready, are left out.
     */
    public Pair<List<AdDataInfo>, List<AdDataInfo>> getAdDataLists() {
        synchronized (this.ads) {
            int size = this.ads.size();
            ArrayList<AdDataInfo> readies = new ArrayList(size);
            ArrayList<AdDataInfo> loadings = new ArrayList(size);
            Iterator iterator = this.ads.entrySet().iterator();

            while (iterator.hasNext()) {
                Map.Entry<String, ViewAdRequest> entry = (Map.Entry) iterator.next();
                ViewAdRequest request = entry.getValue();
                AdDataInfo data = request.getAdData();
                if (data != null) {
                    if (request.isAdAvailable()) {
                        readies.add(data);
                    } else if (request.isReady()) {
                        loadings.add(data);
                    }
                }
            }

            return new Pair(readies, loadings);
        }
    }

    /**
     * Uses the same classification as InterstitialManager.countAds. The placementId match is
     * tested before the default id, so asking for the default id counts its request as current.
     */
    public CacheStats countAds(String placementId) {
        synchronized(this.ads) {
            int current = 0;
            int defaultCount = 0;
            int requesting = 0;
            int requestFailed = 0;
            Iterator iterator = this.ads.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry<String, ViewAdRequest> entry = (Map.Entry)iterator.next();
                if (entry.getValue().isAdAvailable()) {
                    if (entry.getKey().equals(placementId)) {
                        ++current;
                    } else if (entry.getKey().equals(getDefaultKey())) {
                        ++defaultCount;
                    } else {
                        ++requesting;
                    }
                } else if (entry.getValue().isReady()) {
                    ++requestFailed;
                }
            }

            return new CacheStats(defaultCount, current, requesting, requestFailed);
        }
    }

    /**
     * Same flow as InterstitialManager.loadAd, using type 7, the type-7 cache id and the native
     * strategy. An empty id fails at once. The cache id, a strategy load in progress, or an
     * existing default entry return without any listener call. An available request with a view is
     * reused; anything else is replaced by a new started ViewAdRequest.
     */
    public void loadAd(String placementId, @NonNull AdLoadListener remote) {
        try {
            if (TextUtils.isEmpty(placementId)) {
                remote.getStateListener().onAdLoadFailed(7, placementId);
                return;
            }
            if (placementId.equals(com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getType7CachePlacementId())) {
                AdLog.isDebugEnabled();
                return;
            }
            if (NativeOrBannerStrategyManager.getStrategy().isLoading()) {
                AdLog.isDebugEnabled();
                return;
            }
            ViewAdRequest request;
            BaseAdInstance loaded;
            synchronized(this.ads) {
                loaded = null;
                if (placementId.equals(getDefaultKey()) && this.ads.containsKey(placementId)) {
                    AdLog.isDebugEnabled();
                    return;
                }
                request = this.ads.get(placementId);
                // loaded is set only when a request exists and has an ad; a null view still forces
                // a new request.
                if (request == null || !request.isAdAvailable() || (loaded = request.getAdView()) == null) {
                    request = new ViewAdRequest(placementId, remote.getStateListener());
                    this.ads.put(placementId, request);
                }
            }
            if (loaded != null) {
                request.setListener(remote.getStateListener());
                remote.getStateListener().onAdLoaded(loaded.getAdType(), placementId, request.getAdData(), loaded);
            } else {
                // start runs after the lock is released.
                request.start();
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdReportHelper.reportError(-3001, e, placementId, 7, 0L, 0, null);
            remote.getStateListener().onAdLoadFailed(7, placementId);
        }
    }

    /**
     * Delegates with an empty key, so only the default request and the shared caches can win
     * besides any entry stored under that key.
     */
    public BaseAdInstance showNativeAd(ViewGroup container, @ColorInt int backgroundColor, @LayoutRes int layoutResID, String fromPlacement, boolean isFromCache, ShowCallback callback) {
        return this.showNativeAdWithKey("", container, backgroundColor, layoutResID, fromPlacement, isFromCache, callback);
    }

    /**
     * Returns the shown instance, the pushed BannerAdShow in the fallback case, or null. Null
     * comes when nothing is shown and no fallback applies, or when any throwable occurs, which is
     * reported as -3002. Unlike the interstitial path, fallback is decided by isFromCache, and no
     * window callback is installed.
     */
    public BaseAdInstance showNativeAdWithKey(String key, ViewGroup container, @ColorInt int backgroundColor, @LayoutRes int layoutId, String fromPlacement, boolean isFromCache, ShowCallback callback) {
        BaseAdInstance adPane = null;

        try {
            synchronized(this.ads) {
                adPane = this.showBestNativeAd(key, container, backgroundColor, layoutId, fromPlacement);
            }

            if (adPane == null) {
                // Fallback needs isFromCache false, a container context and a config that is not
                // blocked, using the same test as InterstitialManager.isConfigBlocked. A null
                // container throws at getContext and ends in the catch below with null.
                if (!isFromCache) {
                    Context context = container.getContext();
                    if (context != null) {
                        AdDataCache dataCache = com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getAdDataCache();
                        boolean isblocked = dataCache == null || dataCache.getLoadFromCache() == 1;
                        if (!isblocked) {
                            // This BannerAdShow, built with zero values and no data, is both
                            // handed to GenericAdPool with the callback and returned to the
                            // caller.
                            adPane = new BannerAdShow(0, "0", 0, null);
                            GenericAdPool.getInstance().push(container, adPane, key, fromPlacement, backgroundColor, layoutId, callback);
                            String type7CachePlacementId = com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getType7CachePlacementId();
                            if (!TextUtils.isEmpty(type7CachePlacementId)) {
                                NativeOrBannerStrategyManager.refreshStrategy(type7CachePlacementId);
                                NativeOrBannerStrategyManager.getStrategy().load();
                            }
                        }
                    }
                }
            } else {
                if (callback != null) {
                    callback.onViewReady(adPane);
                }

                // isFromCache alone decides whether the show is reported as cached or as network.
                if (isFromCache) {
                    AdReportHelper.reportCachedShow(key, adPane.getAdDataInfo(), adPane.getRequestId(), fromPlacement, adPane.getLoadDurationMs());
                } else {
                    AdReportHelper.reportNetworkShow(key, adPane.getAdDataInfo(), adPane.getRequestId(), fromPlacement, adPane.getLoadDurationMs());
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdReportHelper.reportError(-3002, e, key, 7, 0L, 0, null);
            return null;
        }

        return adPane;
    }
}
