/*
 * Loads a placement's candidate ads as parallel waterfalls: pending ads are split into one chain
 * per platform id plus one chain of bid ads, and each chain tries its ads in order, moving on only
 * after a failure. loadInBackground starts every chain and blocks on a latch that holds one count
 * per chain; finishLoad then reports failure if nothing succeeded. A success that arrives after
 * the loader has completed either replaces a lighter unshown ad or goes to AdCacheManager.
 */
package com.fenrovio.android.multi.admanager.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.data.AdExtraPlatformInfo;
import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import com.fenrovio.android.multi.admanager.cache.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.waterfall.MixWaterfallHelper;
import com.fenrovio.android.multi.bid.BidListener;
import com.fenrovio.android.multi.bid.BidLoseReason;
import com.fenrovio.android.multi.bid.BidResult;
import ads.sdk.context.AppContextHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;

/**
 * 冒泡加载：
 * 将广告平台进行区分，相同广告平台不能同时进行申请
 * 不同平台广告同时申请，快速返回的先展示
 * 已有广告尚未展示且新广告权重更高时，替换为新广告
 */
public class BinaryAdLoader extends AbstractAdLoader {

    /**
     * 平台 4 的广告单独分组时使用的新平台 id，从 2001 递增
     */
    private int nextPlatformId = 2001;

    /**
     * 竞价广告
     */
    private final List<AdDataInfo> bidAds = new ArrayList<>();

    /**
     * Non-bid ads grouped by platform id, with groups in the order each id first appears in
     * pendingAds; each group takes one latch count.
     */
    private final List<List<AdDataInfo>> platformGroups = new ArrayList<>();

    private final Set<Integer> platformIds = new ArraySet<>();

    /**
     * Recreated on each loadInBackground with one count per platform group plus one for the bid
     * chain.
     */
    private CountDownLatch latch;
    /**
     * Bit 2 (value 4) turns on separate grouping of platform 4 ads; the default of 2 leaves it
     * off.
     */
    private int options = 2;
    /**
     * Written from load callbacks and read by finishLoad; it is also set when a chain is skipped
     * because the current ad already outweighs it, so that case is not reported as a failure.
     */
    private volatile boolean hasSuccess = false;
    private boolean idle = false;

    public BinaryAdLoader(long sceneId, String placementId, String slotId, int type,
            int options, @Nullable List<AdDataInfo> ads, UUID taskUuid,
            AdStateListener listener) {
        super(sceneId, placementId, slotId, type, ads, taskUuid, listener);
        this.options = options;
        // Schedules failLoad on the main thread 60 seconds after construction, whether or not
        // loading has finished by then.
        new Handler(Looper.getMainLooper()).postDelayed(
                this::failLoad, 60000L);
    }

    /**
     * Tries the head of one chain, and the latch must already be set. Each path counts the latch
     * down once, except a failure with ads left while the loader is open, which recurses and
     * leaves that count to the next attempt.
     */
    private void tryLoadAds(final List<AdDataInfo> ads,
            final boolean validPlatform, final boolean isBid) {
        if (ads == null || ads.isEmpty()) {
            latch.countDown();
            return;
        }

        final AdDataInfo first = ads.get(0);

        // 广告为空或权重不高于当前广告时，不加载该广告
        if (validPlatform && (first == null
                || (getCurrentAd() != null
                && first.getWeightEcpm() <= getCurrentAd().getWeightEcpm()))) {
            hasSuccess = true;
            latch.countDown();
            return;
        }

        requestAd(first, new LoadCallback() {
            @Override
            public void onLoaded(int code, int subCode, String msg,
                    @Nullable BaseAdInstance adInstance) {
                hasSuccess = true;
                ads.remove(first);
                pendingAds.remove(first);
                if (!completed && !closed) {
                    onAdLoaded(adInstance, first);
                } else if (!closed
                        && getShower() != null
                        && getCurrentAd() != null
                        && !getShower().isShown()
                        && first.getWeightEcpm() > getCurrentAd().getWeightEcpm()) {
                    AdCacheManager.getInstance().addItem(sceneId, placementId, positionId,
                            getShower(), getCurrentAd());
                    attachShow(adInstance, first);
                } else {
                    AdCacheManager.getInstance().addItem(sceneId, placementId, positionId,
                            adInstance, first);
                }
                latch.countDown();
            }

            @Override
            public void onFailed(int code, int subCode, String msg,
                    int adErrorCode, int adErrSubCode, String adErrMsg) {
                BidResult bidResult = first.getBidInfo();
                // A failed bid ad is reported lost with the real ECPM of the next pending ad, or
                // with its own if no ads remain.
                if (bidResult != null && bidResult.getNotifier() != null) {
                    BidListener bidListener = bidResult.getNotifier();
                    bidListener.onLose(first, pendingAds.isEmpty() ? first == null ? 0
                                    : first.getRealEcpm() : pendingAds.get(0).getRealEcpm(),
                            BidLoseReason.AD_LOAD_FAIL);
                }
                ads.remove(first);
                pendingAds.remove(first);
                if (ads.isEmpty()) {
                    latch.countDown();
                } else if (!completed && !closed) {
                    //当前广告加载失败，尝试加载同平台的其它广告
                    tryLoadAds(ads, validPlatform, isBid);
                } else {
                    //广告已经加载成功，或广告已经失效，停止加载
                    latch.countDown();
                }
            }
        });
    }

    @Override
    protected void prepareAd(AdDataInfo ad) {

    }

    private void runLoad(Context context, ControllerData controllerData) {
        // Grouping reads pendingAds under its lock; an empty list ends the load at once, which
        // reports failure unless something has already succeeded.
        synchronized (pendingAds) {
            if (pendingAds.isEmpty()) {
                finishLoad();
                return;
            }
            groupAds();
        }

        // loadInBackground blocks on latch.await, so on the main thread it is handed to
        // TaskExecutor through LoadRunnable; on any other thread it runs inline.
        if (Looper.getMainLooper().getThread() != Thread.currentThread()) {
            loadInBackground(context, controllerData);
        } else {
            TaskExecutor.execute(new LoadRunnable(this, context, controllerData));
        }
    }

    private void finishLoad() {
        // Clearing the groups lets the next startLoad regroup from pendingAds.
        if (!hasSuccess) {
            failLoad();
        }
        bidAds.clear();
        platformGroups.clear();
        platformIds.clear();
        idle = true;
    }

    /**
     * For example, pendingAds [A p1, B p2, C p1, D bid] gives platformGroups [[A, C], [B]], bidAds
     * [D] and platformIds {1, 2, 1001}; null entries are skipped.
     */
    private void groupAds() {
        if (pendingAds.isEmpty()) {
            return;
        }

        platformGroups.clear();
        platformIds.clear();
        bidAds.clear();
        Map<Integer, Integer> platformIndex = new HashMap<>();
        int index = 0;
        for (final AdDataInfo ad : pendingAds) {
            if (ad == null) {
                continue;
            }
            if (ad.getBidType() != 0) {
                //竞价广告单独收集
                platformIds.add(1001);
                bidAds.add(ad);
                continue;
            }

            int platformId = ad.getPlatformId();
            // 选项第 3 位开启时，平台 4 的每个广告使用单独的平台 id 分组
            if ((options >> 2 & 1) == 1
                    && platformId == 4) {
                if (ad.getAdExtraPlatformInfo() == null) {
                    ad.setAdExtraPlatformInfo(new AdExtraPlatformInfo());
                }
                platformId = nextPlatformId;
                ad.getAdExtraPlatformInfo().setPlatformId(nextPlatformId);
                nextPlatformId++;
            }

            platformIds.add(platformId);
            if (!platformIndex.containsKey(platformId)) {
                platformIndex.put(platformId, index);
                final List<AdDataInfo> list = new ArrayList<>();
                platformGroups.add(list);
                list.add(ad);
                index++;
            } else {
                Integer i = platformIndex.get(platformId);
                if (i != null && i < platformGroups.size()) {
                    platformGroups.get(i).add(ad);
                }
            }
        }
    }

    final void loadInBackground(Context context, ControllerData controllerData) {
        final int size = platformGroups.size();
        if (size + 1 > 0) {
            // Two platform groups give a count of 3; with no bid ads, the bid count is released
            // immediately.
            latch = new CountDownLatch(size + 1);
            if (bidAds.isEmpty()) {
                latch.countDown();
            } else {
                MixWaterfallHelper.applyBids(context, controllerData, bidAds, this::onBidsApplied);
            }

            for (List<AdDataInfo> group : platformGroups) {
                tryLoadAds(group, true, false);
            }

            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        finishLoad();
    }

    @Override
    public void startLoad() {
        idle = false;
        hasSuccess = false;

        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Context context = AppContextHolder.getInstance().getContext();
                loadAds(context);
            }
        });
    }

    @Override
    public boolean isIdle() {
        return idle;
    }

    public void loadAds(Context context) {
        try {
            // The config is looked up by slotId in the cache2 AdCacheManager; if it is missing, or
            // anything is thrown, the load ends through finishLoad.
            ControllerData controllerData = com.fenrovio.android.multi.admanager.cache2.AdCacheManager.getInstance().getControllerData(slotId);
            if (controllerData == null) {
                //配置未加载，直接返回
                finishLoad();
                return;
            }
            runLoad(context, controllerData);
        } catch (Throwable e) {
            finishLoad();
            e.printStackTrace();
        }
    }

    /**
     * Callback from MixWaterfallHelper.applyBids: it runs the bid ads from the bidAds field as one
     * more chain, or releases the bid count when none remain.
     */
    public void onBidsApplied(List<AdDataInfo> group) {
        if (bidAds.isEmpty()) {
            latch.countDown();
        } else {
            tryLoadAds(bidAds, true, true);
        }
    }
}
