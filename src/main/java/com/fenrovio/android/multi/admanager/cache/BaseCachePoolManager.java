/*
 * Keeps a pool of ad loaders for one placement filled up to cacheNum by running a waterfall over
 * bid-sorted candidates. load() reads the controller config and drops stale loaders; if the pool
 * is short, it asks WaterfallHelper for a sorted list, which arrives in onWfAdsLoaded and feeds
 * cacheAd. Each loader's result returns through onInstanceLoadResult, which prunes the pool and
 * either starts the next candidate or ends the round. onLoadingProgressComplete reports the
 * outcome and, while running, schedules load() again 30 seconds later. The cacheList monitor
 * guards the pool and pendingAds, and checking lets only one round run at a time.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdExtraInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.admanager.waterfall.WaterfallHelper;
import com.fenrovio.android.multi.bid.BidLoseReason;
import com.fenrovio.android.multi.bid.BidResult;

import ads.sdk.context.AppContextHolder;
import app.model.AdPaid;
import app.ad.report.AdReportHelper;
import ad.util.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

//广告缓瀑布效果
public abstract class BaseCachePoolManager<T extends AdLoader<?>> extends AdStrategy<T> {
    private final String logTag = BaseCachePoolManager.class.getSimpleName();
    
    /**
     * Set by requestAds. It keys the config lookup in load() and is passed to every report call.
     */
    protected String placementId;
    private int adType;
    /**
     * strategyId, country, adType and adExtraInfo are refreshed from ControllerData at the start
     * of each round in load().
     */
    private long strategyId;
    private String country;

    private AdExtraInfo adExtraInfo;
    
    /**
     * Pool of started loaders, newest last. Its monitor also guards pendingAds and every waterfall
     * step.
     */
    private final ArrayList<T> cacheList = new ArrayList<>();
    /**
     * Target pool size. requestAds replaces it only when num > 0, so it is at least 1.
     */
    private int cacheNum = 1;
    /**
     * load() does nothing while this is false, and onLoadingProgressComplete only schedules the
     * next refresh while it is true.
     */
    private volatile boolean running = false;
    /**
     * Candidates from the latest bid round that have not been started yet. load() clears it before
     * each new request.
     */
    private final List<AdDataInfo> pendingAds = new ArrayList<>();
    /**
     * load() sets this with compareAndSet and only onLoadingProgressComplete clears it, so every
     * round must end there or later load() calls return early.
     */
    private final AtomicBoolean checking = new AtomicBoolean(false);
    @Nullable
    private RunnableScheduledFuture<?> refreshFuture;
    /**
     * Fixed for the life of this manager and sent with every report so that all rounds can be
     * grouped.
     */
    protected final UUID requestId = UUID.randomUUID();
    private long loadStartTime = 0;
    /**
     * True once any instance succeeds in the current round. load() resets it, and
     * onLoadingProgressComplete reads it to decide between the loaded and failed outcomes.
     */
    private volatile boolean hasLoadedAd = false;
    private volatile AdDataInfo firstLoadedAd = null;
    /**
     * Time of the first success in a round. Together with loadStartTime it gives the first-fill
     * duration in the finish report.
     */
    private long firstLoadTime = 0;
    
    /**
     * Builds the loader for one candidate. The listener passed in is the only route by which load
     * results reach onInstanceLoadResult.
     */
    protected abstract T createCacheItem(Context context,
                               long strategyId,
                               String country,
                               String placementId,
                               AdDataInfo adData,
                               @NonNull AdLoaderStateListener listener);

    /**
     * Called with the newest loader's view after a successful load, and on the full-pool path of
     * onLoadingProgressComplete.
     */
    protected abstract void prepareAdView(Context context, BaseAdInstance ad);

    /**
     * Called whenever a round ends with no ready loader.
     */
    protected abstract void onNoCacheAvailable(Context context);
    
    /**
     * May return null. Every forwarding site checks for null before using it.
     */
    @Nullable
    protected abstract AdStateListener getAdCallback();

    /**
     * Starts up to parallelNum candidates in pendingAds order. A candidate is skipped if a loader
     * in the pool has the same platform id and its view reports isLoadPending, and at most one
     * candidate per platform id is taken per call. For example, with pending platform ids [3, 3,
     * 5] and parallelNum 2, the first 3 and the 5 start, and the second 3 stays pending for a
     * later call.
     */
    private void cacheAd(@NonNull final Context context, final int parallelNum) {
        AdLog.debug2(logTag, "BaseCachePoolManager cacheAd placementID : " + placementId + " |parallelNum : " + parallelNum);
        synchronized (cacheList) {
            AdLog.debug2(logTag, "BaseCachePoolManager cacheAd 开始缓存广告 : " + placementId);

            List<AdDataInfo> needLoadList = new ArrayList<>();
            final Set<Integer> loadedIndexSet = new ArraySet<>();
            if (!pendingAds.isEmpty()) {
                for (AdDataInfo adData : pendingAds) {
                    int currentIndex = adData.getPlatformId();
                    boolean sameIndexLoadedOrLoading = false;
                    for (int i = 0; i < cacheList.size(); i++) {
                        AdLoader ad = cacheList.get(i);
                        if (ad != null && ad.adView.getIndex() == currentIndex && ad.adView.isLoadPending()) {
                            sameIndexLoadedOrLoading = true;
                            break;
                        }
                    }
                    if (!sameIndexLoadedOrLoading) {
                        if (!loadedIndexSet.contains(currentIndex)) {
                            needLoadList.add(adData);
                            loadedIndexSet.add(currentIndex);
                        }
                    }

                    // The size check comes after the add, so a parallelNum of zero or less still
                    // lets one candidate through.
                    if (needLoadList.size() >= parallelNum) {
                        break;
                    }
                }
            }
            // Started candidates leave pendingAds, and onInstanceLoadResult relies on this to tell
            // when the list is used up. Skipped duplicates stay.
            pendingAds.removeAll(needLoadList);
            // With nothing to start and nothing left, the round ends at once. If candidates remain
            // but all were skipped, the loop below starts nothing, and the round waits for
            // in-flight loaders to report.
            if (needLoadList.isEmpty() && pendingAds.isEmpty()) {
                AdLog.isDebugEnabled();
                onLoadingProgressComplete(context, true, false);
            } else {
                AdLog.debug2(logTag, "BaseCachePoolManager 缓存 需要缓存广告的size : " + needLoadList.size() + " PlacementId = " + placementId);
                for (AdDataInfo adData : needLoadList) {
                    AdLog.debug2(logTag, "BaseCachePoolManager 缓存 开始加载广告 : " + adData.getInstanceId() + " PlacementId = " + placementId);
                    // The listener captures context and adData from this iteration. Load success
                    // and failure go back to onInstanceLoadResult, and the other events are
                    // forwarded to getAdCallback().
                    T adLoader = createCacheItem(context, strategyId, country, placementId, adData, new AdLoaderStateListener() {
                        @Override
                        public void onAdLoaded(int adType, String placementId, AdDataInfo adData, BaseAdInstance ad) {
                            onInstanceLoadResult(BaseCachePoolManager.this, context, adData, true);
                        }

                        @Override
                        public void onAdPaid(AdPaid adPaid, AdDataInfo adData, BaseAdInstance ad) {
                            AdStateListener callback = getAdCallback();
                            if (callback != null) {
                                callback.onAdPaid(adPaid, adData, ad);
                            }
                        }

                        @Override
                        public void onAdShown(int adType, AdDataInfo adData, BaseAdInstance ad) {
                            if (adData != null) {
                                BidResult bidResult = adData.getBidInfo();
                                if (bidResult != null && bidResult.getNotifier() != null) {
                                    bidResult.getNotifier().onWin(adData, adData.getRealEcpm());
                                }
                            }
                            AdStateListener callback = getAdCallback();
                            if (callback != null) {
                                callback.onAdShown(adType, adData, ad);
                            }
                        }

                        @Override
                        public void onAdLoadFailed(int adType, int errorCode, String errorMessage) {
                            BidResult bidResult = adData.getBidInfo();
                            if (bidResult != null && bidResult.getNotifier() != null) {
                                bidResult.getNotifier().onLose(adData, adData.getRealEcpm(), BidLoseReason.AD_LOAD_FAIL);
                            }
                            onInstanceLoadResult(BaseCachePoolManager.this, context, adData, false);
                        }

                        @Override
                        public void onAdClicked(AdDataInfo adData, BaseAdInstance ad) {
                            AdStateListener callback = getAdCallback();
                            if (callback != null) {
                                callback.onAdClicked(adData.getAdType(), adData, ad);
                            }
                        }

                        @Override
                        public void onAdRewarded(int adType, AdDataInfo adData, BaseAdInstance ad) {
                            AdStateListener callback = getAdCallback();
                            if (callback != null) {
                                callback.onAdRewarded(adData, ad);
                            }
                        }

                        @Override
                        public void onAdElementClicked(int adType, AdDataInfo adData, BaseAdInstance ad, int element_type) {
                            AdStateListener callback = getAdCallback();
                            if (callback != null) {
                                callback.onAdSkip(adType, adData, ad, element_type);
                            }
                        }

                        @Override
                        public void onAdImpression(AdDataInfo adData, BaseAdInstance ad) {
                            AdStateListener callback = getAdCallback();
                            if (callback != null) {
                                callback.onAdImpression(adData, ad);
                            }
                        }

                        @Override
                        public void onAdShowFailed(int adType, AdDataInfo adData, BaseAdInstance ad, int open_id, int requestIndex, String reason_msg) {
                            AdStateListener callback = getAdCallback();
                            if (callback != null) {
                                callback.onAdShowFailed(adType, adData, ad, open_id, requestIndex, reason_msg);
                            }
                        }

                        @Override
                        public void onAdClosed(int adType, AdDataInfo adData, BaseAdInstance ad) {
                            AdStateListener callback = getAdCallback();
                            if (callback != null) {
                                callback.onAdClosed(adType, adData, ad);
                            }
                        }
                    });

                    // The loader joins the pool before load() runs. A result delivered
                    // synchronously re-enters the cacheList monitor on the same thread, and
                    // because Java monitors are reentrant it finds the loader already in place.
                    cacheList.add(adLoader);
                    adLoader.load();
                }
            }
        }
    }
    
    /**
     * Static and given its manager explicitly, so the loader listeners can call back into it. It
     * records the first success, prunes the pool, and then decides whether to end the round, start
     * one more candidate, or stop.
     */
    static void onInstanceLoadResult(@NonNull BaseCachePoolManager<?> manager,
                                     @NonNull Context context,
                                     AdDataInfo adData,
                                     boolean isSuccess) {
        synchronized (manager.cacheList) {
            // 标识是否广告加载完成
            final boolean isAdLoadedOne = manager.pendingAds.isEmpty();
            int showingAdNum = 0;
            // A local that shadows the field. It is true only if some pooled loader is isLoaded
            // without being isShowing.
            boolean hasLoadedAd = false;
            if (isSuccess) {
                AdLog.debug2(manager.logTag, "BaseCachePoolManager 缓存 加载广告 : " + adData.getInstanceId() + " PlacementId = " + manager.placementId + " 成功");
                manager.hasLoadedAd = true;
                if (manager.firstLoadedAd == null) {
                    manager.firstLoadedAd = adData;
                    manager.firstLoadTime = System.currentTimeMillis();
                }
            } else {
                AdLog.debug2(manager.logTag, "BaseCachePoolManager 缓存 加载广告 : " + adData.getInstanceId() + " PlacementId = " + manager.placementId + " 失败");
            }
            // Loaders that are neither isShowing nor isLoaded are removed from the pool here.
            Iterator<? extends AdLoader<?>> iterator = manager.cacheList.iterator();
            while (iterator.hasNext()) {
                AdLoader<?> adLoader = iterator.next();
                if (adLoader != null) {
                    if (adLoader.isShowing()) {
                        showingAdNum++;
                    } else if (adLoader.isLoaded()) {
                        hasLoadedAd = true;
                    } else {
                        iterator.remove();
                        AdLog.debug2(manager.logTag, "BaseCachePoolManager onInstanceLoadResult " + "添加要移除的加载失败的广告 PlacementId = " + manager.placementId + " | InstanceId = " + adLoader.adData.getInstanceId());
                    }
                }
            }

            // prepareAdView receives the newest pooled loader, which may not be the one that just
            // succeeded.
            if (isSuccess && manager.cacheList.size() > 0) {
                manager.prepareAdView(context, manager.cacheList.get(manager.cacheList.size() - 1).adView);
            }

            // && binds before ||, so the round ends either when candidates are used up and none is
            // loaded, or when showing loaders reach cacheNum. With cacheNum 1, the first loader
            // that reports isShowing ends it.
            if (isAdLoadedOne && !hasLoadedAd || showingAdNum >= manager.cacheNum) {
                AdLog.debug2(manager.logTag, "BaseCachePoolManager 缓存瀑布结束 "
                            + "PlacementId = " + manager.placementId
                            + " | 缓存的size = " + manager.cacheList.size());

                // Candidates that never started are reported as lost to a higher bidder, priced at
                // the eCPM of the ad whose result closed the round.
                if (!manager.pendingAds.isEmpty()) {
                    for (AdDataInfo tmpAdData : manager.pendingAds) {
                        if (tmpAdData == null) {
                            continue;
                        }
                        BidResult tmpBidResult = tmpAdData.getBidInfo();
                        if (tmpBidResult != null && tmpBidResult.getNotifier() != null) {
                            tmpBidResult.getNotifier().onLose(tmpAdData, adData.getRealEcpm(), BidLoseReason.LOST_TO_HIGHER_BIDDER);
                        }
                    }
                }
                AdReportHelper.reportWaterfallFinish(
                        manager.strategyId,
                        manager.country,
                        manager.placementId,
                        manager.requestId,
                        manager.firstLoadedAd,
                        manager.adType,
                        System.currentTimeMillis() - manager.loadStartTime,
                        manager.hasLoadedAd,
                        manager.firstLoadTime - manager.loadStartTime,
                        manager.adExtraInfo
                );
                manager.onLoadingProgressComplete(context, true, false);
            } else if (manager.running) {
                if (!isAdLoadedOne) {
                    AdLog.debug2(manager.logTag, "BaseCachePoolManager 缓存下一个广告 PlacementId = " + manager.placementId);
                    manager.cacheAd(context, 1);
                }
            } else {
                // When not running, the round closes without notifying the callback.
                manager.onLoadingProgressComplete(context, false, false);
            }
        }
    }
    
    /**
     * notifyCallback controls whether getAdCallback() hears the outcome. checkOnly marks the
     * full-pool path, where the pool counts as ready even though nothing loaded in this round.
     */
    private void onLoadingProgressComplete(@NonNull final Context context, final boolean notifyCallback, final boolean checkOnly) {
        AdLog.debug2(logTag, "缓存模组 onLoadingProgressComplete PlacementId = " + placementId);
        AdLoader<?> ad = null;
        final boolean hasReady = this.hasLoadedAd || checkOnly;
        if (hasReady) {
            // the most recently added loader
            try {
                synchronized (cacheList) {
                    int size = cacheList.size();
                    if (size > 0) {
                        ad = cacheList.get(size - 1);
                    }
                }
            } catch (Throwable ignore) {}
        }
        // Cleared before the callbacks run, so a load() triggered from a callback can start a new
        // round.
        checking.set(false);
        AdStateListener cb = notifyCallback ? getAdCallback() : null;
        if (hasReady) {
            if (ad != null) {
                if (cb != null) {
                    cb.onAdLoaded(adType, placementId, ad.adData, ad.adView);
                }
                if (checkOnly) {
                    prepareAdView(context, ad.adView);
                }
                
            } else {
                if (cb != null) {
                    cb.onAdLoadFailed(adType, placementId);
                }
                onNoCacheAvailable(context);
            }
        } else {
            if (cb != null) {
                cb.onAdLoadFailed(adType, placementId);
            }
            onNoCacheAvailable(context);
        }
        // Any earlier refresh is cancelled first, so this method leaves at most one scheduled
        // refresh. A round ending at second 10 queues load() for second 40.
        if (running) {
            if (refreshFuture != null) {
                TaskExecutor.cancelTask(refreshFuture);
            }

            refreshFuture = TaskExecutor.schedule(this::load, 30L, TimeUnit.SECONDS);
        }
        // Zeroed so the next round's first-fill time cannot use a stale value.
        firstLoadTime = 0;
    }
    
    /**
     * Runs from load() under the cacheList lock. Loaders that are showing or loaded are kept, and
     * every other loader is removed. The report reason comes from the first check that matches:
     * invalid or rendered, then expired, then shown. A loader that matches none, or whose checks
     * throw, is still removed, but without a report.
     */
    private void removeExpiredAds() {
        Iterator<T> iterator = cacheList.iterator();
        while (iterator.hasNext()) {
            AdLoader<?> ad = iterator.next();
            if (ad == null) {
                AdReportHelper.reportCacheRemoved(strategyId, country, placementId, requestId, null, "Cached ads is null");
                iterator.remove();
                continue;
            }
            if (ad.isShowing() || ad.isLoaded()) {
                continue;
            }
            try {
                final AdDataInfo adData = ad.adData;
                if (ad.isInvalid() || ad.isRendered()) {
                    AdReportHelper.reportCacheRemoved(strategyId, country, placementId, requestId, adData, "Cached ads load failed");
                } else if (ad.adView.isExpired()) {
                    if (adData != null) {
                        BidResult bidInfo = adData.getBidInfo();
                        if (bidInfo != null && bidInfo.getNotifier() != null) {
                            bidInfo.getNotifier().onLose(adData, adData.getRealEcpm(), BidLoseReason.BID_WIN_NOT_SHOW);
                        }
                    }
                    AdReportHelper.reportCacheRemoved(strategyId, country, placementId, requestId, adData, "Cached ads expired");
                } else if (ad.adView.isShown()) {
                    AdReportHelper.reportCacheRemoved(strategyId, country, placementId, requestId, adData, "Cached ads has been used");
                }
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
            iterator.remove();
        }
    }
    
    /**
     * Starts a round only while running and only if no round is in progress. It resets the
     * first-load tracking, refreshes config and prunes stale loaders. If the pool is short it
     * requests bids, and otherwise it ends through the full-pool path.
     */
    @Override
    public void load() {
        final AppContextHolder holder = AppContextHolder.getInstance();
        final Context context = holder.getContext();
        synchronized (cacheList) {
            AdLog.debug2(logTag, "调用检查缓存方法checkCache PlacementId = " + placementId);
            if (running) {
                // A concurrent call returns here without waiting, and it does not queue a second
                // round.
                if (!checking.compareAndSet(false, true)) {
                    AdLog.debug2(logTag, "缓存模组检查缓存中断，在运行中 PlacementId = " + placementId);
                    return;
                }
                AdLog.debug2(logTag, "缓存模组开始检查缓存 PlacementId = " + placementId);
                hasLoadedAd = false;
                firstLoadedAd = null;
                firstLoadTime = 0;
                try {
                    final ControllerData data = AdCacheManager.getInstance().getControllerData(placementId);
                    if (data != null) {
                        adType = data.getAdType();
                        strategyId = data.getStrategyId();
                        country = data.getCountry();
                        adExtraInfo = data.getAdExtraInfo();
                        removeExpiredAds();
                        AdLog.debug2(logTag, "缓存模组开始检查缓存 cacheBeans.size() = " + cacheList.size() + " | cacheNum : " + cacheNum);
                        // Only when loaders are missing is a bid request made. pendingAds is
                        // cleared first so onWfAdsLoaded sees only the new list.
                        if (cacheList.size() < cacheNum) {
                            pendingAds.clear();
                            final int waterfallCount = data.getCountInGroup();
                            // The result may arrive after this lock is released. waterfallCount
                            // then caps how many candidates start in parallel.
                            WaterfallHelper.requestBidAndSort(context, data, adList -> onWfAdsLoaded(context, data, waterfallCount, adList));
                        } else {
                            AdLog.debug2(logTag, "BaseCachePoolManager 缓存已满, 当前瀑布加载结束 : " + placementId);
                            // The pool is already full, so the round ends as a check without
                            // notifying the callback, and prepareAdView receives the newest
                            // loader.
                            onLoadingProgressComplete(context, false, true);
                        }
                    } else {
                        AdLog.debug2(logTag, "获取配置异常 PlacementId = " + placementId);
                        // A missing config and any exception both end the round with a failure
                        // callback, which also clears checking.
                        onLoadingProgressComplete(context, true, false);
                    }
                } catch (Throwable tr) {
                    tr.printStackTrace();
                    AdLog.debug2(logTag, "BaseCachePoolManager 报错, 当前瀑布加载结束 : " + CommonUtils.stackTraceToString(tr));
                    onLoadingProgressComplete(context, true, false);
                }
            }
        }
    }

    /**
     * First list holds adData of isShowing loaders, second of loaders that are loaded but not
     * showing. Loaders with null adData and loaders in neither state are left out.
     */
    @Override
    public Pair<List<AdDataInfo>, List<AdDataInfo>> getAdLists() {
        synchronized (cacheList) {
            final List<AdDataInfo> showAdLists = new ArrayList<>(cacheList.size());
            final List<AdDataInfo> loadAdLists = new ArrayList<>(cacheList.size());
            for (int i = 0; i < cacheList.size(); i++) {
                final AdLoader<?> ad = cacheList.get(i);
                final AdDataInfo adData = ad.adData;
                if (adData == null) {
                    continue;
                }
                if (ad.isShowing()) {
                    showAdLists.add(adData);
                } else if (ad.isLoaded()) {
                    loadAdLists.add(adData);
                }
            }
            return new Pair<>(showAdLists, loadAdLists);
        }
    }

    /**
     * Same split as getAdLists, counted, and loaders with null adData are counted too.
     */
    @Override
    public Pair<Integer, Integer> getAdCounts() {
        synchronized (cacheList) {
            int showAdNum = 0;
            int loadAdNum = 0;
            for (T ad : cacheList) {
                if (ad.isShowing()) {
                    showAdNum++;
                } else if (ad.isLoaded()) {
                    loadAdNum++;
                }
            }
            return new Pair<>(showAdNum, loadAdNum);
        }
    }

    /**
     * Online, it picks among isShowing loaders the highest weighted eCPM, with ties going to the
     * earlier lastLoadTime, and reports the choice along with all candidates. Offline, it applies
     * the same ranking to every pooled loader and makes no report. For example, loaders at
     * 2.0/time 100 and 2.0/time 50 give the one at 50.
     */
    @Nullable
    @Override
    public T getCurrent() {
        if (com.draverex.phonebooster.pro.util.CommonHelper.isNetworkConnected()) {
            synchronized (cacheList) {
                T result = null;
                if (cacheList.size() != 0) {
                    List<T> cacheLoaders = new ArrayList<>(cacheList.size());
                    for (int i = 0; i < cacheList.size(); i++) {
                        T tmp = cacheList.get(i);
                        if (tmp.isShowing()) {
                            if (result != null) {
                                double tmpEcpm = tmp.getWeightEcpm();
                                double resultEcpm = result.getWeightEcpm();
                                if (tmpEcpm > resultEcpm || (tmpEcpm == resultEcpm && tmp.getLastLoadTime() < result.getLastLoadTime())) {
                                    result = tmp;
                                }
                            } else {
                                result = tmp;
                            }
                            cacheLoaders.add(tmp);
                        }
                    }
    
                    if (result != null) {
                        AdDataInfo adData = result.adData;
                        if (adData != null) {
                            AdReportHelper.reportCacheSelected(strategyId, country, placementId, requestId, cacheLoaders, adData, result.getLastLoadTime());
                        }
                    }
                }
                return result;
            }
        } else {
            synchronized (cacheList) {
                T result = null;
                if (cacheList.size() != 0) {
                    for (int i = 0; i < cacheList.size(); i++) {
                        T tmp = cacheList.get(i);
                        if (result != null) {
                            double tmpEcpm = tmp.getWeightEcpm();
                            double resultEcpm = result.getWeightEcpm();
                            if (tmpEcpm > resultEcpm || (tmpEcpm == resultEcpm && tmp.getLastLoadTime() < result.getLastLoadTime())) {
                                result = tmp;
                            }
                        } else {
                            result = tmp;
                        }
                    }
                }
                return result;
            }
        }
    }
    
    /**
     * True as soon as any pooled loader reports isShowing.
     */
    @Override
    public boolean isReady() {
        synchronized (cacheList) {
            if (cacheList.size() > 0) {
                for (int i = 0; i < cacheList.size(); i++) {
                    if (cacheList.get(i).isShowing()) {
                        return true;
                    }
                }
            }
            return false;
        }
    }
    
    /**
     * Returns true only once two pooled loaders report isShowing.
     */
    @Override
    public boolean isLoading() {
        synchronized (cacheList) {
            if (cacheList.size() > 0) {
                int showAdNum = 0;
                for (int i = 0; i < cacheList.size(); i++) {
                    if (cacheList.get(i).isShowing()) {
                        showAdNum++;
                        if (showAdNum == 2) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
    }
    
    @Override
    public void requestAds(String placementId, int num, int limit) {
        if (placementId == null) {
            return;
        }
        this.placementId = placementId;
        if (num > 0) {
            cacheNum = num;
        }
    }
    
    @Override
    public boolean tryAdd(T adLoader) {
        synchronized (cacheList) {
            final boolean contains = cacheList.remove(adLoader);
            return contains;
        }
    }
    
    @Override
    public void pause() {
        if (running) {
            return;
        }
        synchronized (this) {
            running = true;
            load();
        }
    }
    
    @Override
    public void resume() {
        if (!running) {
            synchronized (this) {
                running = true;
            }
        }
        load();
    }
    
    @Override
    public void destroy() {
        if (running) {
            synchronized (this) {
                if (refreshFuture != null) {
                    TaskExecutor.cancelTask(refreshFuture);
                }
                refreshFuture = null;
                running = false;
            }
        }
    }

    /**
     * Receives the sorted candidates for a round. An empty list ends the round. Otherwise it
     * numbers each non-null candidate from 0 in list order, reports the start, stamps
     * loadStartTime and starts candidates up to the free slots.
     */
    public void onWfAdsLoaded(@NonNull final Context context,
                              @NonNull final ControllerData data,
                              final int waterfallCount,
                              final List<AdDataInfo> dataList) {
        try {
            // A null dataList throws inside addAll and lands in the catch, which ends the round.
            pendingAds.addAll(dataList);
            if (pendingAds.isEmpty()) {
                AdLog.debug2(logTag, "BaseCachePoolManager WF缓存 没有可用的广告list : " + placementId);
                onLoadingProgressComplete(context, true, false);
            } else {

                int index = 0;
                for (AdDataInfo adDataInfo : pendingAds) {
                    if (adDataInfo != null) {
                        adDataInfo.setIndex(index);
                        index++;
                    }
                }
                AdReportHelper.reportWaterfallStart(strategyId, country, placementId, requestId, data.getAdType(), adExtraInfo);
                loadStartTime = System.currentTimeMillis();
                // For example, waterfallCount 3, cacheNum 2 and one pooled loader start min(3, 1)
                // = 1 candidate.
                cacheAd(context, Math.min(waterfallCount, cacheNum - cacheList.size()));
            }
        } catch (Exception ignore) {
            ignore.printStackTrace();
            onLoadingProgressComplete(context, true, false);
        }
    }
}
