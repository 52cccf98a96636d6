/*
 * Keeps a pool of loaded ad loaders for one placement and refills it by running a waterfall over a
 * list of ad configurations. load() queues checkCache on the task executor. checkCache prunes
 * stale loaders and checks whether the pool is full; if not, it fetches a fresh list or reuses the
 * current one, and sortAndGroup splits the list into a bidding list and per-platform groups.
 * loadParallel starts the bidding chain and every group together and waits on one shared
 * CountDownLatch; a serial pass over the whole list follows if the pool is still not full. Each
 * loader callback goes through handleLoadCallback, which either counts the latch down or moves on
 * to the next ad in the same list. reportLoadResult logs events, sends bid-loss notices and closes
 * the cycle, and while running is true another load is scheduled 30 seconds later.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.Pair;

import androidx.collection.ArraySet;

import com.fenrovio.android.multi.ad.common.NetWorkTypeUtils;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdExtraInfo;
import com.fenrovio.android.multi.ad.data.AdExtraPlatformInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.admanager.waterfall.CloudSmithWaterfall;
import com.fenrovio.android.multi.admanager.waterfall.MixWaterfallHelper;
import com.fenrovio.android.multi.bid.BidLoseReason;
import com.fenrovio.android.multi.bid.BidResult;

import ads.sdk.context.AppContextHolder;
import app.model.AdPaid;
import app.ad.report.AdReportHelper;
import ad.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Subclasses supply the loader factory, the success and failure hooks, and the outer listener that
 * receives forwarded ad events. All access to the shared pool synchronizes on cacheBeans itself.
 */
public abstract class BaseMixCachePoolManager<T extends AdLoader<?>> extends AdStrategy<T> {
    private final String logTag = BaseMixCachePoolManager.class.getSimpleName();
    protected String placementId;
    private int adType;
    private long strategyId;
    private String country;
    private AdExtraInfo extraInfo;
    /**
     * Starting key for platform-4 entries when strategyFlags bit 2 is set. sortAndGroup resets it
     * to 2001 on each rebuild and gives each such entry the next value.
     */
    private int extraPlatformIndex = 2001;

    /**
     * Loaders that finished loading. onLoadingProgressComplete and onInstanceLoadResult treat the
     * last element as the newest, but loadNext re-sorts the list for platform 20 entries, so its
     * order is not purely insertion order.
     */
    private final ArrayList<T> cacheBeans = new ArrayList<>();
    /**
     * Current waterfall list. Index 0 is treated as the top entry by getTopEcpm and isCacheFull.
     * Entries are removed here as they fail to load.
     */
    private final List<AdDataInfo> adDataList = new ArrayList<>();
    /**
     * Entries whose load failed with error -1014. mergePendingAndCheck puts them back into
     * adDataList on a later cycle that does not reload the list.
     */
    private final List<AdDataInfo> pendingList = new ArrayList<>();
    /**
     * Entries with a nonzero bid type whose weight ECPM beats the best bidding loader already
     * cached. Rebuilt by sortAndGroup.
     */
    private final List<AdDataInfo> biddingList = new ArrayList<>();
    // 按平台分组的原始list，过滤掉了 bidInfo
    private final List<List<AdDataInfo>> groupedList = new ArrayList<>();
    // 所有广告平台id，bidding 的统一记为 1001
    private final Set<Integer> platformIds = new ArraySet<>();

    /**
     * Age limit in milliseconds before shouldReload forces a fresh list: 1080000 ms is 18 minutes,
     * and loadParallel switches to 420000 ms (7 minutes) when the config flag is on.
     */
    private long cacheTimeout = 1080000;
    /**
     * Set when a parallel load starts. shouldReload measures the timeout from this point.
     */
    private long lastCheckTime = 0;

    /**
     * Gates every stage of a load: checkCache returns at once, loadNext ends its chain, and no
     * refresh is scheduled while it is false.
     */
    private volatile boolean running = false;
    /**
     * Lets only one check cycle run at a time. checkCache sets it and onLoadingProgressComplete
     * clears it, so every path out of a started cycle must reach onLoadingProgressComplete.
     */
    private final AtomicBoolean checking = new AtomicBoolean(false);
    /**
     * Replaced for each load phase. Every chain started under it must count it down exactly once,
     * or latch.await() in loadParallel or loadSerial blocks forever.
     */
    private CountDownLatch latch;
    private RunnableScheduledFuture<?> refreshFuture;

    /**
     * Created once per manager, so every report this instance sends carries the same id.
     */
    protected final UUID requestId = UUID.randomUUID();

    private long requestStartTime = 0;
    private volatile boolean hasLoaded = false;
    private volatile boolean loadSuccess = false;
    private volatile AdDataInfo firstLoadedAd = null;
    private long firstLoadTime = 0;
    private String instanceIds = "";
    /**
     * Bit flags from requestAds: bit 0 forces a reload, bit 1 turns on the ECPM filter and the
     * keep-two rule, bit 2 splits platform 4 entries into separate keys, and bit 3 turns on
     * single-cache mode. The default 2 sets only bit 1.
     */
    private int strategyFlags = 2;

    protected abstract void onLoadSuccess(Context context, BaseAdInstance adView);

    protected abstract void onLoadFailed(Context context);


    protected abstract T createCacheBean(Context context, long strategyId, String countryCode, String placementId, AdDataInfo adData, AdLoaderStateListener listener);

    protected abstract AdStateListener getLoadListener();

    public BaseMixCachePoolManager() {
    }

    /**
     * Runs on a worker thread and blocks until the bidding chain and every platform group have
     * finished. The latch gets one slot per group plus one for bidding; with 3 groups it starts at
     * 4.
     */
    final void loadParallel(Context context, ControllerData parameter) {
        // A shorter cache timeout applies when the config flag is 1; any other value restores the
        // longer one.
        if (parameter.getCloudSmithEnable() == 1) {
            this.cacheTimeout = 420000;
        } else {
            this.cacheTimeout = 1080000;
        }
        this.lastCheckTime = System.currentTimeMillis();
        // 3. 遍历处理按平台并发加载广告
        int groupCount = this.groupedList.size() + 1;
        if (groupCount > 0) {
            latch = new CountDownLatch(groupCount);
            AdLog.debug2(logTag, "BaseCachePoolManager Bid并发: " + placementId);
            // The bidding slot is released here when there is nothing to bid or loading has
            // stopped. Otherwise the bid callback releases it through onBiddingResult.
            if (!biddingList.isEmpty() && running) {
                MixWaterfallHelper.applyBids(context, parameter, biddingList, (list) -> {
                    onBiddingResult(context, list);
                });
            } else {
                latch.countDown();
            }
            // Each group starts with its first ad, with the ECPM filter on and loss reporting off.
            // A failure moves on to the next ad of the same platform.
            for (List<AdDataInfo> group : groupedList) {
                AdLog.debug2(logTag, "BaseCachePoolManager 平台并发: " + placementId);
                loadNext(context, group, true, false);
            }
            try {
                // Must not run on the main thread. onWfListLoaded sends main-thread calls to a
                // task for this reason.
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // When the parallel phase leaves the pool short, bids are applied again over the whole
        // list and a serial pass follows through onNormalResult.
        if (!isCacheFull()) {
            AdLog.debug2(logTag, "BaseCachePoolManager 平台并发，完，库存不够，开始串行: " + placementId);
            MixWaterfallHelper.applyBids(context, parameter, adDataList, (list) -> {
                onNormalResult(context, list);
            });
        } else {
            AdLog.debug2(logTag, "BaseCachePoolManager 平台并发，完，库存够了，结束: " + placementId);
            reportLoadResult(context);
        }

    }

    /**
     * Ignores the list argument and loads from biddingList. Loss reporting is on, so when one
     * bidder loads, the entries still behind it in the list are told they lost.
     */
    public void onBiddingResult(Context context, List<AdDataInfo> list) {
        // 检查 bidding 中是否被过滤掉
        if (biddingList.isEmpty()) {
            latch.countDown();
        } else {
            loadNext(context, this.biddingList, true, true);
        }
    }

    /**
     * An empty list ends the cycle at once. Otherwise the serial pass runs here off the main
     * thread, or is handed to a task when called on it, because loadSerial blocks.
     */
    public void onNormalResult(Context context, List<AdDataInfo> list) {
        if (adDataList.isEmpty()) {
            reportLoadResult(context);
        } else {
            if (!isMainThread()) {
                loadSerial(context);
            } else {
                TaskExecutor.execute(new CacheResetTask(this, context));
            }
        }
    }

    /**
     * A single chain walks adDataList with the filter off, so entries are tried one after another
     * until one loads or the list runs out. The latch therefore needs only one count.
     */
    final void loadSerial(Context context) {
        AdLog.debug2(logTag, "BaseCachePoolManager 串行瀑布开始: " + placementId);
        this.latch = new CountDownLatch(1);
        loadNext(context, adDataList, false, false);
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        AdLog.debug2(logTag, "BaseCachePoolManager 串行瀑布结束: " + placementId);
        reportLoadResult(context);
    }


    /**
     * Tries the head of adList. A failure callback removes that head and calls back in here, so
     * one call starts a whole chain. Every exit either counts the latch down once or starts a load
     * whose callback does.
     */
    private void loadNext(Context context, List<AdDataInfo> adList, boolean filter, boolean reportLoss) {
        if (adList == null || adList.isEmpty()) {
            latch.countDown();
            return;
        }
        if (!running) {
            latch.countDown();
            return;
        }
        final AdDataInfo adData = adList.get(0);
        if (filter) {
            boolean filterNext;
            if (adData == null) {
                filterNext = true;
            } else {
                // 4. ecpm 过滤
                boolean open = ((this.strategyFlags >> 1) & 1) == 1;
                if (open) {
                    filterNext = false;
                    synchronized (cacheBeans) {
                        if (cacheBeans.size() >= 2) {
                            int count = 0;
                            for (AdLoader loader : cacheBeans) {
                                if (adData.getWeightEcpm() <= loader.getWeightEcpm()) {
                                    count++;
                                }
                                if (count > 1) {
                                    filterNext = true;
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    filterNext = false;
                }

            }
            // A filtered head ends the whole chain for this list; the entries after it are not
            // tried in this phase.
            if (filterNext) {
                latch.countDown();
                return;
            }
        }

        BidResult bidResult = adData.getBidInfo();
        // A bid result with the message "not init" also ends the chain without loading.
        if (bidResult != null && bidResult.getMessage() != null && bidResult.getMessage().equals("not init")) {
            latch.countDown();
            return;
        }

        // Platform 20 entries get a floor price from the cache after sorting it with
        // EcpmComparator: the value at index 1 when two or more loaders exist, at index 0 when
        // there is one, and 0.0 when the cache is empty.
        if (adData.getPlatformId() == 20) {
            synchronized (cacheBeans) {
                Collections.sort(cacheBeans, new EcpmComparator(this));
                double cpm = 0.0;
                if (cacheBeans.size() > 1) {
                    cpm = cacheBeans.get(1).getWeightEcpm();
                } else if (cacheBeans.size() > 0) {
                    cpm = cacheBeans.get(0).getWeightEcpm();
                }
                adData.setCpmValueForFloor(cpm);
            }
        }

        AdLog.debug2(logTag, "BaseCachePoolManager 缓存 开始加载广告 : " + adData.getInstanceId() + " PlacementId = " + placementId);
        // The listener is passed as null and set just below so that its callbacks can see the
        // adLoader variable.
        final AdLoader adLoader = createCacheBean(context, strategyId, country, placementId, adData, null);
        adLoader.setListener(new AdLoaderStateListener() {
            // Sends a bid-loss notice for failed loads unless the error is -1014; those entries
            // are parked in pendingList by handleLoadCallback instead.
            @Override
            public void onAdLoadFailed(int adPlatformId, int errorCode, String errorMsg) {
                BidResult bidResult = adData.getBidInfo();
                if (bidResult != null && bidResult.getNotifier() != null) {
                    if (errorCode != -1014) {
                        bidResult.getNotifier().onLose(adData, getTopEcpm(adData), BidLoseReason.AD_LOAD_FAIL);
                    }
                }
                handleLoadCallback(BaseMixCachePoolManager.this, context, adData, null, adList, false, filter, reportLoss, errorCode);
            }

            // The adData used here is the callback's own parameter, which shadows the outer one.
            @Override
            public void onAdLoaded(int adType, String placementId, AdDataInfo adData, BaseAdInstance ad) {
                handleLoadCallback(BaseMixCachePoolManager.this, context, adData, adLoader, adList, true, filter, reportLoss, 0);
            }

            @Override
            public void onAdImpression(AdDataInfo adData, BaseAdInstance ad) {
                AdStateListener listener = getLoadListener();
                if (listener != null) {
                    listener.onAdImpression(adData, ad);
                }
            }

            // A shown ad reports a bid win at its real ECPM before the event goes to the outer
            // listener.
            @Override
            public void onAdShown(int adPlatformId, AdDataInfo adData, BaseAdInstance ad) {
                if (adData != null) {
                    BidResult bidResult = adData.getBidInfo();
                    if (bidResult != null && bidResult.getNotifier() != null) {
                        bidResult.getNotifier().onWin(adData, adData.getRealEcpm());
                    }
                }
                AdStateListener listener = getLoadListener();
                if (listener != null) {
                    listener.onAdShown(adPlatformId, adData, ad);
                }
            }

            @Override
            public void onAdClicked(AdDataInfo adData, BaseAdInstance ad) {
                AdStateListener listener = getLoadListener();
                if (listener != null) {
                    listener.onAdClicked(adData.getAdType(), adData, ad);
                }
            }

            // Forwarded to the outer listener as onAdSkip, together with the auction lose code.
            @Override
            public void onAdElementClicked(int adPlatformId, AdDataInfo adData, BaseAdInstance ad, int auctionLoseErrorCode) {
                AdStateListener listener = getLoadListener();
                if (listener != null) {
                    listener.onAdSkip(adPlatformId, adData, ad, auctionLoseErrorCode);
                }
            }

            @Override
            public void onAdClosed(int platform, AdDataInfo adData, BaseAdInstance currentAd) {
                AdStateListener listener = getLoadListener();
                if (listener != null) {
                    listener.onAdClosed(platform, adData, currentAd);
                }
            }

            @Override
            public void onAdPaid(AdPaid paid, AdDataInfo adData, BaseAdInstance ad) {
                AdStateListener listener = getLoadListener();
                if (listener != null) {
                    listener.onAdPaid(paid, adData, ad);
                }
            }

            @Override
            public void onAdRewarded(int adType, AdDataInfo adData, BaseAdInstance adView) {
                AdStateListener listener = getLoadListener();
                if (listener != null) {
                    listener.onAdRewarded(adData, adView);
                }
            }

            @Override
            public void onAdShowFailed(int adType, AdDataInfo adData, BaseAdInstance adView, int shownErrorCode, int adErrorCode, String adErrorMsg) {
                AdStateListener listener = getLoadListener();
                if (listener != null) {
                    listener.onAdShowFailed(adType, adData, adView, shownErrorCode, adErrorCode, adErrorMsg);
                }
            }
        });
        adLoader.load();
    }

    /**
     * Static, and holds the cacheBeans lock for its whole body, including the start of the next
     * load in the chain. On success the chain ends with a countdown. On failure it advances only
     * if the ad is still in one of the lists, so a repeated callback for the same ad does not
     * advance the chain twice. Any exception counts the latch down so that the awaiting thread is
     * released.
     */
    static void handleLoadCallback(BaseMixCachePoolManager cachePoolManager, Context context, AdDataInfo adData, AdLoader adLoader, List<AdDataInfo> curList, boolean success, boolean filter, boolean reportLoss, int errorCode) {
        final BaseMixCachePoolManager manager = cachePoolManager;
        synchronized (manager.cacheBeans) {
            try {
                cachePoolManager.onInstanceLoadResult(context, adData, adLoader, success);
                if (success) {
                    if (reportLoss) {
                        // Starts at index 1 because failed heads have already been removed, so
                        // index 0 is the ad that just loaded and the rest are bidders it beat.
                        for (int i = 1; i < curList.size(); i++) {
                            AdDataInfo otherAd = curList.get(i);
                            if (otherAd == null) {
                                continue;
                            }
                            BidResult otherBidResult = otherAd.getBidInfo();
                            if (otherBidResult != null && otherBidResult.getNotifier() != null) {
                                otherBidResult.getNotifier().onLose(otherAd, manager.getTopEcpm(otherAd), BidLoseReason.LOST_TO_HIGHER_BIDDER);
                            }
                        }
                    }
                    manager.latch.countDown();
                } else {
                    if (manager.adDataList.contains(adData) || curList.contains(adData)) {
                        synchronized (manager.adDataList) {
                            manager.adDataList.remove(adData);
                        }
                        curList.remove(adData);
                        // Error -1014 parks the entry so that a later non-reload cycle can try it
                        // again.
                        if (errorCode == -1014 && !manager.pendingList.contains(adData)) {
                            manager.pendingList.add(adData);
                        }
                        if (curList.isEmpty()) {
                            manager.latch.countDown();
                        } else {
                            manager.loadNext(context, curList, filter, reportLoss);
                        }
                    }
                }
            } catch (Exception ignored) {
                manager.latch.countDown();
            }
        }
    }

    /**
     * Every check below runs on each call, so CloudSmithWaterfall.consumeChanged() is called even
     * when an earlier check already chose a reload. A reload happens when both lists are empty,
     * bit 0 is set, the timeout has passed, that call returns true, the pool is empty, or the
     * instance ids changed.
     */
    private boolean shouldReload(ControllerData parameter) {
        boolean reload = adDataList.isEmpty() && pendingList.isEmpty();
        boolean force = (strategyFlags & 1) == 1;
        if (force) {
            reload = true;
        }
        // For example, with a 420000 ms timeout and the last check 500000 ms ago, the list is
        // reloaded.
        if (System.currentTimeMillis() - lastCheckTime > cacheTimeout) {
            reload = true;
        }
        if (CloudSmithWaterfall.consumeChanged()) {
            reload = true;
        }
        if (cacheBeans.size() == 0) {
            reload = true;
        }
        // The new ids are stored here, so the same id string does not trigger another reload on
        // the next call.
        if (instanceIds != null && !instanceIds.equals(parameter.getInstanceIds())) {
            reload = true;
            if (parameter.getInstanceIds() == null) {
                instanceIds = "";
            } else {
                instanceIds = parameter.getInstanceIds();
            }
        }
        return reload;
    }

    /**
     * Called under the cacheBeans lock. On success the loader takes the entry's weight ECPM, joins
     * the pool and may become the cycle's first loaded ad. Rendered or invalid loaders are then
     * pruned after every result, including failures.
     */
    private void onInstanceLoadResult(Context context, AdDataInfo adData, T adLoader, boolean success) {
        if (success) {
            adLoader.setWeightEcpm(adData.getWeightEcpm());
            cacheBeans.add(adLoader);
            AdLog.debug2(logTag, "BaseCachePoolManager 缓存 加载广告 : " + adData.getInstanceId() + " PlacementId = " + placementId + " 成功");
            hasLoaded = true;
            loadSuccess = true;
            if (firstLoadedAd == null) {
                firstLoadedAd = adData;
                firstLoadTime = System.currentTimeMillis();
            }
        } else {
            AdLog.debug2(logTag, "BaseCachePoolManager 缓存 加载广告 : " + adData.getInstanceId() + " PlacementId = " + placementId + " 失败");
        }

        Iterator<T> iterator = cacheBeans.iterator();
        while (iterator.hasNext()) {
            AdLoader bean = iterator.next();
            if (bean != null && (bean.isRendered() || bean.isInvalid())) {
                iterator.remove();
                AdLog.debug2(logTag, "BaseCachePoolManager onInstanceLoadResult 添加要移除的加载失败的广告 PlacementId = " + placementId + " | InstanceId = " + bean.adData.getInstanceId());
            }
        }

        // Passes the last remaining loader to onLoadSuccess; this is normally the one just added
        // unless pruning removed it.
        if (success && cacheBeans.size() > 0) {
            onLoadSuccess(context, cacheBeans.get(cacheBeans.size() - 1).adView);
        }
    }


    /**
     * Ends a check cycle. It succeeds when any load in the cycle worked or the pool was already
     * full, and reports the newest cached loader. enableListener is false when the cycle ended
     * because loading stopped or because the pool was already full. In the full case onLoadSuccess
     * still runs, but the outer listener is not told.
     */
    private void onLoadingProgressComplete(Context context, boolean enableListener, boolean cacheFull) {
        AdLog.debug2(logTag, "缓存模组 onLoadingProgressComplete PlacementId = " + placementId);
        boolean successAd = loadSuccess || cacheFull;

        AdLoader firstCache = null;
        try {
            if (successAd) {
                synchronized (cacheBeans) {
                    int size = cacheBeans.size();
                    if (size > 0) {
                        firstCache = cacheBeans.get(size - 1);
                    }
                }
            }
        } catch (Throwable throwable) {
        }

        // Cleared before the callbacks so that later checkCache calls can start a new cycle.
        checking.set(false);
        AdStateListener listener;
        if (enableListener) {
            listener = getLoadListener();
        } else {
            listener = null;
        }
        if (successAd) {
            // 广告加载成功
            if (firstCache != null) {
                if (listener != null) {
                    listener.onAdLoaded(adType, placementId, firstCache.adData, firstCache.adView);
                }
                if (cacheFull) {
                    onLoadSuccess(context, firstCache.adView);
                }
            } else {
                if (listener != null) {
                    listener.onAdLoadFailed(adType, placementId);
                }
                onLoadFailed(context);
            }

        } else {
            if (listener != null) {
                listener.onAdLoadFailed(adType, placementId);
            }
            onLoadFailed(context);
        }
        // While running, any pending refresh is replaced by a new load 30 seconds from now, so
        // each finished cycle schedules the next one.
        if (running) {
            if (refreshFuture != null) {
                TaskExecutor.cancelTask(refreshFuture);
            }
            refreshFuture = TaskExecutor.schedule(this::load, 30, TimeUnit.SECONDS);
        }
        firstLoadTime = 0;
    }


    /**
     * A cycle that loaded something but left the pool short queues another load at once. Event
     * names carry the strategy id and are logged only for ad type 2. The isworking or noneworking
     * suffix follows running.
     */
    private void reportLoadResult(Context context) {
        if (loadSuccess && !isCacheFull()) {
            load();
        }

        if (loadSuccess) {
            long sid = strategyId;
            boolean isNotVip = running;
            if (adType == 2) {
                long duration = System.currentTimeMillis() - requestStartTime;
                String event = "wf_inter_load_success_" + sid;
                Bundle extras = new Bundle();
                extras.putString("nt", NetWorkTypeUtils.getNetworkType(context).toString());
                extras.putLong("duration", duration);
                AdCacheManager.getInstance().getAdListener().logEvent(event, extras);
                if (isNotVip) {
                    event = "wf_inter_load_success_isworking_" + sid;
                    AdCacheManager.getInstance().getAdListener().logEvent(event, extras);
                } else {
                    event = "wf_inter_load_success_noneworking_" + sid;
                    AdCacheManager.getInstance().getAdListener().logEvent(event, extras);
                }
            }
        } else {
            long sid = strategyId;
            boolean isNotVip = running;
            if (adType == 2) {
                long duration = System.currentTimeMillis() - requestStartTime;
                String event = "wf_inter_load_failed_" + sid;
                Bundle extras = new Bundle();
                extras.putString("nt", NetWorkTypeUtils.getNetworkType(context).toString());
                extras.putLong("duration", duration);
                AdCacheManager.getInstance().getAdListener().logEvent(event, extras);
                if (isNotVip) {
                    event = "wf_inter_load_failed_isworking_" + sid;
                    AdCacheManager.getInstance().getAdListener().logEvent(event, extras);
                } else {
                    event = "wf_inter_load_failed_noneworking_" + sid;
                    AdCacheManager.getInstance().getAdListener().logEvent(event, extras);
                }
                // hasLoaded is never reset in this class, so this event fires only while no load
                // has ever succeeded for this manager.
                if (!hasLoaded) {
                    event = "wf_inter_load_failed_alwaysnone_" + sid;
                    AdCacheManager.getInstance().getAdListener().logEvent(event, extras);
                }
            }
        }
        // The cached loaders' bid results form the set of winners. Any bidding entry still in
        // adDataList whose result is not in that set gets a loss notice, priced with getTopEcpm.
        if (running) {
            if (!adDataList.isEmpty()) {
                List<BidResult> results = new ArrayList<>();
                synchronized (cacheBeans) {
                    for (T b : cacheBeans) {
                        BidResult br = b.adData.getBidInfo();
                        if (br != null) {
                            results.add(br);
                        }
                    }
                }

                for (AdDataInfo ad : adDataList) {
                    if (ad == null) {
                        continue;
                    }
                    // 非 bidding 的广告，不需要判断是否在结果集中
                    BidResult br = ad.getBidInfo();
                    if (br == null || br.getNotifier() == null) {
                        continue;
                    }
                    // bidding 的广告，如果不在缓存结果集中，上报竞价失败
                    if (!results.contains(br)) {
                        br.getNotifier().onLose(ad, getTopEcpm(ad), BidLoseReason.LOST_TO_HIGHER_BIDDER);
                    }
                }
            }
            // Durations are measured from requestStartTime, which onWfListLoaded or onWfListReady
            // set when the request was reported.
            AdReportHelper.reportWaterfallResult(strategyId, country, placementId, requestId, firstLoadedAd, adType, System.currentTimeMillis() - requestStartTime, loadSuccess, firstLoadTime - requestStartTime, extraInfo);
            onLoadingProgressComplete(context, true, false);
        } else {
            onLoadingProgressComplete(context, false, false);
        }
    }

    /**
     * Called under the adDataList lock. It records the best cached weight ECPM for each platform
     * key and drops any list entry that does not beat it. Bidding entries go to biddingList, and
     * the rest are grouped by key in first-seen order. platformIds keeps every key seen, including
     * dropped entries. Example: cache p3 at 2.0, list [p3 5.0, p7 4.0, p3 1.5, bid 3.0] gives
     * groups [[p3 5.0], [p7 4.0]], biddingList [bid 3.0] and platformIds {3, 7, 1001}.
     */
    private void sortAndGroup() {
        if (adDataList.isEmpty()) {
            return;
        }

        Map<Integer, Double> maxEcpmMap = new HashMap<>();
        synchronized (cacheBeans) {
            for (T cache : cacheBeans) {
                int platformKey = getPlatformKey(cache);
                double ecpm = cache.getWeightEcpm();
                if (maxEcpmMap.containsKey(platformKey)) {
                    Double value = maxEcpmMap.get(platformKey);
                    if (value != null && ecpm > value) {
                        maxEcpmMap.put(platformKey, ecpm);
                    }
                    continue;
                }
                maxEcpmMap.put(platformKey, ecpm);
            }
        }
        // Each rebuild starts from empty collections and restarts the split keys at 2001.
        extraPlatformIndex = 2001;
        groupedList.clear();
        platformIds.clear();
        biddingList.clear();
        Map<Integer, Integer> positionMap = new HashMap<>();
        int index = 0;
        for (AdDataInfo adData : adDataList) {
            if (adData == null) {
                continue;
            }
            if (adData.getBidType() != 0) {
                platformIds.add(1001);
                if (maxEcpmMap.containsKey(1001)) {
                    Double value = maxEcpmMap.get(1001);
                    if (value != null && adData.getWeightEcpm() <= value) {
                        continue;
                    }
                }
                biddingList.add(adData);
                continue;
            }
            int platformId = adData.getPlatformId();
            // With bit 2 set, each platform 4 entry gets its own key from 2001 upward, recorded in
            // its extra platform info. Three such entries become keys 2001, 2002 and 2003, each in
            // its own group, and getPlatformKey later maps their loaders back to the same keys.
            if (((strategyFlags >> 2) & 0x01) == 1 && platformId == 4) {
                if (adData.getAdExtraPlatformInfo() == null) {
                    AdExtraPlatformInfo extraPlatformInfo = new AdExtraPlatformInfo();
                    adData.setAdExtraPlatformInfo(extraPlatformInfo);
                }
                platformId = extraPlatformIndex;
                adData.getAdExtraPlatformInfo().setPlatformIndex(extraPlatformIndex);
                extraPlatformIndex++;
            }
            platformIds.add(platformId);
            if (maxEcpmMap.containsKey(platformId)) {
                Double value = maxEcpmMap.get(platformId);
                if (value != null && adData.getWeightEcpm() <= value) {
                    continue;
                }
            }

            // positionMap holds each key's index in the groupedList field. The local list declared
            // below shadows that field, so the field is reached through this.
            if (!positionMap.containsKey(platformId)) {
                positionMap.put(platformId, index);
                List<AdDataInfo> groupedList = new ArrayList<>();
                this.groupedList.add(groupedList);
                groupedList.add(adData);
                index++;
            } else {
                Integer position = positionMap.get(platformId);
                if (position != null && position < groupedList.size()) {
                    List<AdDataInfo> groupList = groupedList.get(position);
                    groupList.add(adData);
                }
            }
        }

    }

    /**
     * Keeps only loaders that are showing or loaded; every other loader is removed. A reason is
     * reported when the loader is invalid or rendered, expired (which also sends a
     * BID_WIN_NOT_SHOW loss), or already shown. A failure while reporting is printed, and the
     * loader is still removed.
     */
    private void removeExpired() {
        synchronized (cacheBeans) {
            Iterator<T> iterator = cacheBeans.iterator();
            while (iterator.hasNext()) {
                T cache = iterator.next();
                if (cache == null) {
                    AdReportHelper.reportCacheRemoved(strategyId, country, placementId, requestId, null, "Cached ads is null");
                    iterator.remove();
                    continue;
                }
                if (cache.isShowing() || cache.isLoaded()) {
                    continue;
                }
                try {
                    AdDataInfo adData = cache.adData;
                    boolean errorAd = cache.isInvalid() || cache.isRendered();
                    if (errorAd) {
                        AdReportHelper.reportCacheRemoved(strategyId, country, placementId, requestId, adData, "Cached ads load failed");
                    } else if (cache.adView.isExpired()) {
                        if (adData != null) {
                            BidResult bidResult = adData.getBidInfo();
                            if (bidResult != null && bidResult.getNotifier() != null) {
                                bidResult.getNotifier().onLose(adData, getTopEcpm(adData), BidLoseReason.BID_WIN_NOT_SHOW);
                            }
                        }
                        AdReportHelper.reportCacheRemoved(strategyId, country, placementId, requestId, adData, "Cached ads expired");
                    } else if (cache.adView.isShown()) {
                        AdReportHelper.reportCacheRemoved(strategyId, country, placementId, requestId, adData, "Cached ads has been used");
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }

                iterator.remove();
            }
        }
    }

    /**
     * The no-reload path. Parked -1014 entries that are missing from adDataList are added back,
     * the list is re-sorted by weight ECPM and the pending list is emptied. Bids are then applied
     * and onWfListReady runs a serial pass without regrouping.
     */
    private void mergePendingAndCheck(Context context, ControllerData parameter) {
        if (!pendingList.isEmpty()) {
            synchronized (adDataList) {
                for (AdDataInfo pendingShow : pendingList) {
                    if (!adDataList.contains(pendingShow)) {
                        adDataList.add(pendingShow);
                    }
                }
                CloudSmithWaterfall.sortByWeightEcpm(adDataList);
            }
            pendingList.clear();
        }
        MixWaterfallHelper.applyBids(context, parameter, adDataList, (list) -> {
            onWfListReady(context, parameter, list);
        });
    }

    /**
     * Safe to call from any thread, since the check runs on the task executor. Overlapping calls
     * are dropped by the checking flag inside checkCache.
     */
    @Override
    public void load() {
        final Context context = AppContextHolder.getInstance().getContext();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkCache(context);
            }
        });
    }

    /**
     * Replaces the list under its lock, clears parked entries, numbers each entry by its position
     * and regroups. An empty list ends the cycle with failure. Otherwise the request is reported,
     * timing starts, and the parallel load runs here off the main thread or in a CacheCheckTask
     * when called on it.
     */
    public void onWfListLoaded(Context context, ControllerData parameter, List<AdDataInfo> list) {
        synchronized (adDataList) {
            pendingList.clear();
            adDataList.clear();
            adDataList.addAll(list);
            if (adDataList.isEmpty()) {
                AdLog.debug2(logTag, "BaseCachePoolManager WF缓存 没有可用的广告list : " + placementId);
                onLoadingProgressComplete(context, true, false);
                return;
            }
            int i = 0;
            for (AdDataInfo nextAd : adDataList) {
                nextAd.setIndex(i);
                i++;
            }
            sortAndGroup();
        }

        AdReportHelper.reportWaterfallRequest(strategyId, country, placementId, requestId, parameter.getAdType(), extraInfo);
        requestStartTime = System.currentTimeMillis();
        reportRequest(context, strategyId);
        if (!isMainThread()) {
            loadParallel(context, parameter);
        } else {
            TaskExecutor.execute(new CacheCheckTask(this, context, parameter));
        }
    }

    /**
     * Ignores the list argument and works on adDataList as left by mergePendingAndCheck. It
     * renumbers the entries and reports the request the same way onWfListLoaded does, but goes
     * straight to the serial pass.
     */
    public void onWfListReady(Context context, ControllerData parameter, List<AdDataInfo> list) {
        if (adDataList.isEmpty()) {
            AdLog.debug2(logTag, "BaseCachePoolManager WF缓存 没有可用的广告list : " + placementId);
            onLoadingProgressComplete(context, true, false);
            return;
        }
        int i = 0;
        for (AdDataInfo nextAd : adDataList) {
            nextAd.setIndex(i);
            i++;
        }

        AdReportHelper.reportWaterfallRequest(strategyId, country, placementId, requestId, parameter.getAdType(), extraInfo);
        requestStartTime = System.currentTimeMillis();
        reportRequest(context, strategyId);
        if (!isMainThread()) {
            loadSerial(context);
        } else {
            TaskExecutor.execute(new CacheResetTask(this, context));
        }
    }

    /**
     * Entry point of each cycle. Once the checking flag is won, every path reaches
     * onLoadingProgressComplete, either directly or through the load chain, so the flag is cleared
     * again. The per-cycle results are reset first so that reports describe only this cycle.
     */
    public void checkCache(Context context) {
        AdLog.debug2(logTag, "调用检查缓存方法checkCache PlacementId = " + placementId);
        if (!running) {
            return;
        }
        if (!checking.compareAndSet(false, true)) {
            AdLog.debug2(logTag, "缓存模组检查缓存中断，在运行中 PlacementId = " + placementId);
            return;
        }
        AdLog.debug2(logTag, "缓存模组开始检查缓存 PlacementId = " + placementId);
        loadSuccess = false;
        firstLoadedAd = null;
        firstLoadTime = 0;
        ControllerData parameter;
        try {
            parameter = AdCacheManager.getInstance().getControllerData(placementId);
            if (parameter == null) {
                AdLog.debug2(logTag, "获取配置异常 PlacementId = " + placementId);
                onLoadingProgressComplete(context, true, false);
                return;
            }
            // These fields are refreshed from the config on every cycle, and the rest of the class
            // reads them.
            adType = parameter.getAdType();
            strategyId = parameter.getStrategyId();
            country = parameter.getCountry();
            extraInfo = parameter.getAdExtraInfo();
            parameter.getCountInGroup();
            removeExpired();
            AdLog.debug2(logTag, "缓存模组开始检查缓存 cacheBeans.size() = " + cacheBeans.size());
            boolean fullCache = isCacheFull();
            if (!fullCache) {
                boolean reload = shouldReload(parameter);
                if (reload) {
                    // 需要重新拉取广告
                    MixWaterfallHelper.reportWaterfall(context, parameter, (list) -> {
                        onWfListLoaded(context, parameter, list);
                    });
                } else {
                    mergePendingAndCheck(context, parameter);
                }
            } else {
                AdLog.debug2(logTag, "BaseCachePoolManager 缓存已满, 当前瀑布加载结束 : " + placementId);
                // The pool is already full, so the cycle ends at once: the outer listener stays
                // silent and onLoadSuccess gets the newest loader.
                onLoadingProgressComplete(context, false, true);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            AdLog.debug2(logTag, "BaseCachePoolManager 报错, 当前瀑布加载结束 : " + CommonUtils.getStackTraceString(e));
            onLoadingProgressComplete(context, true, false);
        }
    }

    /**
     * Computes keys the same way sortAndGroup does, so that cached loaders can be compared with
     * list entries: the platform id, the split index for platform 4 under bit 2, or 1001 for
     * entries with bid info and a nonzero bid type.
     */
    private int getPlatformKey(T cache) {
        AdDataInfo adData = cache.adData;
        int platformId = adData.getPlatformId();
        boolean isSafeRotating = ((this.strategyFlags >> 2) & 0x01) == 1;
        if (isSafeRotating && platformId == 4) {
            if (adData.getAdExtraPlatformInfo() != null) {
                platformId = adData.getAdExtraPlatformInfo().getPlatformIndex();
            }
        }
        if (adData.getBidInfo() != null) {
            if (adData.getBidType() != 0) {
                platformId = 1001;
            }
        }
        return platformId;
    }

    /**
     * The price sent with loss notices: the real ECPM of the head of the list, or the ad's own
     * when the list is empty, or 0 when both are missing.
     */
    private double getTopEcpm(AdDataInfo adData) {
        if (!adDataList.isEmpty()) {
            return adDataList.get(0).getRealEcpm();
        } else if (adData != null) {
            return adData.getRealEcpm();
        }
        return 0;
    }

    /**
     * With bit 3 set, the pool is full only when a cached loader has the same ad id as the head of
     * adDataList. Otherwise the rules below run in order, and the first one that holds returns
     * true.
     */
    private boolean isCacheFull() {
        boolean onlyOne = (this.strategyFlags >> 3 & 1) == 1;
        if (onlyOne) {
            synchronized (cacheBeans) {
                if (cacheBeans.size() >= 1) {
                    for (AdLoader bean : cacheBeans) {
                        AdDataInfo adData = bean.adData;
                        if ((adDataList.size() > 0 && adDataList.get(0).getAdId() != null && adDataList.get(0).getAdId().equals(adData.getAdId()))) {
                            AdLog.debug2(logTag, "开启单一缓存模式，第一名在缓存中，缓存满:" + cacheBeans.size() + ", 第一名是：" + adDataList.get(0).getAdId());
                            return true;
                        }
                    }
                }
            }
            if (adDataList.size() > 0 && adDataList.get(0).getAdId() != null) {
                AdLog.debug2(logTag, "开启单一缓存模式，第一名不在缓存中，缓存不满，第一名是：" + adDataList.get(0).getAdId());
            } else {
                AdLog.debug2(logTag, "开启单一缓存模式，第一名不在缓存中，缓存不满");
            }
            return false;
        }
        Set<Integer> cachePlatformIds = new ArraySet<>();

        synchronized (cacheBeans) {
            boolean saveTwo = (this.strategyFlags >> 1 & 1) == 1;
            // With bit 1 set and at least two cached loaders and list entries, this sorts the
            // shared adDataList by weight ECPM. The pool is full when both of the top two ad ids
            // are cached, or the top id is cached twice.
            if (saveTwo && cacheBeans.size() >= 2 && adDataList.size() >= 2) {
                CloudSmithWaterfall.sortByWeightEcpm(adDataList);
                boolean contain1 = false;
                boolean contain2 = false;
                for (AdLoader bean : cacheBeans) {
                    AdDataInfo adData = bean.adData;
                    if ((adDataList.get(0).getAdId() != null && adDataList.get(0).getAdId().equals(adData.getAdId()))) {
                        if (contain1) {
                            contain2 = true;
                        }
                        contain1 = true;
                    }
                    if ((adDataList.get(1).getAdId() != null && adDataList.get(1).getAdId().equals(adData.getAdId()))) {
                        contain2 = true;
                    }
                    if (contain1 && contain2) {
                        return true;
                    }
                }
            }
            // Two cached loaders with the same platform key make the pool full.
            for (T bean : cacheBeans) {
                int platformKey = getPlatformKey(bean);
                if (!cachePlatformIds.contains(platformKey)) {
                    cachePlatformIds.add(platformKey);
                    continue;
                }
                // 同一个平台有两个缓存
                AdLog.debug2(logTag, "BaseCachePoolManager 满，库存够了，同一平台有两个 : " + placementId);
                return true;
            }
            // 列表中全部为指定平台的广告时，缓存中有一个即视为满
            if (!adDataList.isEmpty()) {
                boolean allMatched = true;
                for (AdDataInfo adData : adDataList) {
                    boolean matched = adData != null && (adData.getPlatformId() == 10
                            || adData.getPlatformId() == 24
                            || adData.getPlatformId() == 12
                            || adData.getPlatformId() == 22
                            || adData.getPlatformId() == 7
                            || adData.getPlatformId() == 23
                            || (adData.getAdType() == 4 && adData.getPlatformId() == 20)
                    );
                    if (!matched) {
                        allMatched = false;
                        break;
                    }
                }
                if (allMatched && cacheBeans.size() >= 1) {
                    return true;
                }
            }
        }
        // This compares only the counts of keys. Example: platformIds {3, 7, 1001} against cached
        // keys {3, 7} is 2 < 3 and not full; adding a cached bidder makes it 3 >= 3 and full. A
        // list with only one key never passes this rule.
        if (cachePlatformIds.size() >= platformIds.size() && platformIds.size() >= 2) {
            AdLog.debug2(logTag, "BaseCachePoolManager 满，库存够了，每个平台均有一个 : " + placementId);
            return true;
        } else {
            AdLog.debug2(logTag, "BaseCachePoolManager 没满，库存不够 : " + placementId);
        }
        return false;
    }


    /**
     * Logs the request event only for ad type 2, tagged with the current network type.
     */
    private void reportRequest(Context context, long strategyId) {
        if (adType != 2) {
            return;
        }
        String event = "wf_inter_load_request_" + strategyId;
        Bundle extras = new Bundle();
        extras.putString("nt", NetWorkTypeUtils.getNetworkType(context).toString());
        AdCacheManager.getInstance().getAdListener().logEvent(event, extras);
    }

    private boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    /**
     * Each loader is counted under isShowing first and isLoaded second, so a loader that is both
     * appears only in the first list. Loaders that are neither, or have no ad data, are left out.
     */
    @Override
    public Pair<List<AdDataInfo>, List<AdDataInfo>> getAdLists() {
        List<AdDataInfo> showList;
        List<AdDataInfo> loadedList;
        synchronized (cacheBeans) {
            int maxSize = cacheBeans.size();
            showList = new ArrayList<>(maxSize);
            loadedList = new ArrayList<>(maxSize);
            for (int i = 0; i < cacheBeans.size(); i++) {
                T bean = cacheBeans.get(i);
                AdDataInfo adData = bean.adData;
                if (adData == null)
                    continue;
                if (bean.isShowing()) {
                    showList.add(adData);
                } else if (bean.isLoaded()) {
                    loadedList.add(adData);
                }
            }
        }
        return new Pair<>(showList, loadedList);
    }

    /**
     * Counts loaders with the same rule and order as getAdLists.
     */
    @Override
    public Pair<Integer, Integer> getAdCounts() {
        int showCount = 0;
        int loadedCount = 0;
        synchronized (cacheBeans) {
            for (T bean : cacheBeans) {
                if (bean.isShowing()) {
                    showCount++;
                } else if (bean.isLoaded()) {
                    loadedCount++;
                }
            }
        }
        return new Pair<>(showCount, loadedCount);
    }

    /**
     * With the network helper reporting a connection, this picks the showing loader with the
     * highest weight ECPM, and a tie goes to the earlier load time. It returns null when none is
     * showing. Example: ECPMs 4, 6, 6 loaded at times 10, 30, 20 give the 6 loaded at 20. Without
     * a connection it picks the lowest ECPM among all loaders, whatever their state.
     */
    @Override
    public T getCurrent() {
        T result = null;
        if (com.draverex.phonebooster.pro.util.CommonHelper.isNetworkConnected()) {
            synchronized (cacheBeans) {
                if (cacheBeans.size() != 0) {
                    ArrayList<T> showingBeans = new ArrayList<>(cacheBeans.size());
                    for (int i = 0; i < cacheBeans.size(); i++) {
                        T t = cacheBeans.get(i);
                        if (t.isShowing()) {
                            if (result != null) {
                                double ecpm = t.getWeightEcpm();
                                double maxEcpm = result.getWeightEcpm();
                                if (ecpm > maxEcpm) {
                                    result = t;
                                } else if (ecpm == maxEcpm && t.getLastLoadTime() < result.getLastLoadTime()) {
                                    // 相同ecpm，选择加载早的广告
                                    result = t;
                                }
                            } else {
                                result = t;
                            }
                            showingBeans.add(t);
                        }
                    }
                    if (result != null && result.adData != null) {
                        AdReportHelper.reportCacheSelected(strategyId, country, placementId, requestId, showingBeans, result.adData, result.getLastLoadTime());
                    }
                }
            }
            return result;
        }
        synchronized (cacheBeans) {
            if (cacheBeans.size() == 0) {
                return null;
            }
            for (int i = 0; i < cacheBeans.size(); i++) {
                T t = cacheBeans.get(i);
                if (result == null) {
                    result = t;
                    continue;
                }
                double ecpm = t.getWeightEcpm();
                double minEcpm = result.getWeightEcpm();
                if (ecpm < minEcpm) {
                    result = t;
                } else if (ecpm == minEcpm && t.getLastLoadTime() < result.getLastLoadTime()) {
                    // 相同ecpm，选择加载早的广告
                    result = t;
                }
            }
        }
        return result;
    }

    /**
     * True when at least one cached loader reports isShowing.
     */
    @Override
    public boolean isReady() {
        synchronized (cacheBeans) {
            if (cacheBeans.size() > 0) {
                for (int i = 0; i < cacheBeans.size(); i++) {
                    if (cacheBeans.get(i).isShowing()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * True only when at least two cached loaders report isShowing.
     */
    @Override
    public boolean isLoading() {
        synchronized (cacheBeans) {
            if (cacheBeans.size() > 0) {
                int size = 0;
                for (int i = 0; i < cacheBeans.size(); i++) {
                    if (cacheBeans.get(i).isShowing()) {
                        size++;

                        if (size == 2) {
                            return true;
                        }
                    }
                }

            }
        }
        return false;
    }

    /**
     * A null placement id keeps the previous one. The flags replace strategyFlags entirely, and
     * adType is not stored here because checkCache takes it from the config.
     */
    @Override
    public void requestAds(String placementId, int adType, int flags) {
        if (placementId != null) {
            this.placementId = placementId;
        }
        strategyFlags = flags;
    }

    /**
     * Removes the given loader from the pool and returns whether it was there.
     */
    @Override
    public boolean tryAdd(T bean) {
        boolean success = false;
        synchronized (cacheBeans) {
            success = cacheBeans.remove(bean);
        }
        return success;
    }

    /**
     * Both this and resume set running and queue a load, synchronized on this manager.
     */
    @Override
    public void pause() {
        synchronized (this) {
            if (!running) {
                running = true;
            }
            load();
        }
    }

    @Override
    public void resume() {
        synchronized (this) {
            if (!running) {
                running = true;
            }
            load();
        }
    }

    /**
     * Cancels the scheduled refresh and clears running. Chains already in flight then end at their
     * next loadNext call, and later checkCache calls return at once.
     */
    @Override
    public void destroy() {
        synchronized (this) {
            if (running) {
                if (refreshFuture != null) {
                    TaskExecutor.cancelTask(refreshFuture);
                }
                refreshFuture = null;
                running = false;
            }
        }
    }
}
