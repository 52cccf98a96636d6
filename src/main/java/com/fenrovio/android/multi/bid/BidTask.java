/*
 * Runs client-side bidding for the bidType 2 ads of one placement and reports the collected
 * results once. run() initialises each ad's platform. On a status change, the platform's show
 * handler fetches a bid and a 10-second timeout is armed on the main thread. Success, failure and
 * timeout each record a status per instance id. The task finishes when the number of recorded
 * statuses equals the number of ads started. The completed flag and its monitor let onComplete
 * fire at most once, and a bid that arrives later is told it lost with reason TIMEOUT.
 */
package com.fenrovio.android.multi.bid;

import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.AdPlatform;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;
import com.fenrovio.android.multi.ad.view.show.AdShowCallback;
import com.fenrovio.android.multi.ad.view.show.AdShowHandler;
import com.fenrovio.android.multi.ad.view.show.PlatformRegistry;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ads.sdk.context.AppContextHolder;
import ads.sdk.core.AdManager;
import app.callback.InitCallback;
import app.callback.InitError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class BidTask implements Runnable {

    final String tag = BidTask.class.getSimpleName();

    /**
     * Holds only successful bids and is the same array handed to onComplete, so a late success is
     * still put into the array the callback received.
     */
    private final LongSparseArray<BidResult> bidResults = new LongSparseArray<>();
    private final List<AdDataInfo> adList;
    /**
     * Maps instance id to success or failure; its size is the count of finished ads.
     */
    private final ConcurrentHashMap<Long, Boolean> bidStatus = new ConcurrentHashMap<>();
    private final ConcurrentHashMap<Long, TimeoutTask> timeoutTasks = new ConcurrentHashMap<>();
    final String placementId;
    final S2sBidManager.S2sBidCallback callback;
    /**
     * Set in run() before any init call and read under the completed monitor.
     */
    private int pendingCount = 0;
    /**
     * Also serves as the monitor that serializes onBidSuccess and onBidFailed.
     */
    private final AtomicBoolean completed = new AtomicBoolean(false);
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BidTask(String placementId, List<AdDataInfo> adDataList, S2sBidManager.S2sBidCallback callback) {
        this.placementId = placementId;
        this.adList = adDataList;
        this.callback = callback;
    }

    @Override
    public void run() {
        // An empty or null list completes with null rather than an empty array.
        if (adList == null || adList.isEmpty()) {
            if (callback != null) {
                callback.onComplete(null);
            }
            return;
        }
        // Only bidType 2 ads with both a registered factory and a show handler take part. Others
        // are neither counted in pendingCount nor given any result.
        HashMap<AdDataInfo, AdShowHandler> map = new HashMap<>();
        for (AdDataInfo adInfo : adList) {
            if (adInfo.getBidType() == 2) {
                AdPlatformFactory platform = PlatformRegistry.getPlatform(adInfo.getPlatformId());
                if (platform == null) continue;
                AdShowHandler showHandler = platform.getShowHandler();
                if (showHandler == null) continue;
                map.put(adInfo, showHandler);
            }
        }
        pendingCount = map.size();
        if (pendingCount == 0) {
            if (callback != null) {
                callback.onComplete(null);
            }
            return;
        }
        for (Map.Entry<AdDataInfo, AdShowHandler> entry : map.entrySet()) {
            final AdDataInfo adData = entry.getKey();
            final AdShowHandler showHandler = entry.getValue();
            // An init error counts as a failed bid for that ad; a status change starts the actual
            // bid request.
            AdPlatform ad = AdManager.getInstance().getAd(adData.getPlatformId());

            ad.init(new C2sBidCallback(this, adData, showHandler));
        }
    }

    /**
     * Posted when a bid request starts; if it runs before the bid reports back, the ad is recorded
     * as failed.
     */
    private class TimeoutTask implements Runnable {
        private final AdDataInfo adData;

        TimeoutTask(AdDataInfo adData) {
            this.adData = adData;
        }

        @Override
        public void run() {
            onBidFailed(BidTask.this, adData, "C2S Bid Failed: timeout");
        }
    }

    /**
     * Removes every pending posting of this instance's timeout and its map entry, so a later
     * scheduleTimeout creates a fresh task.
     */
    private void cancelTimeout(AdDataInfo adData) {
        TimeoutTask timeoutTask = timeoutTasks.get(adData.getInstanceId());
        if (timeoutTask != null) {
            handler.removeCallbacks(timeoutTask);
            timeoutTasks.remove(adData.getInstanceId());
        }
    }

    /**
     * compareAndSet makes onComplete run once, even if a second report reaches the finished count
     * again.
     */
    private void finishBidding() {
        if (completed.compareAndSet(false, true)) {
            if (callback != null) {
                callback.onComplete(bidResults);
            }
        }
    }

    private static class C2sBidCallback implements InitCallback {
        final AdDataInfo adData;
        final BidTask bidTask;
        final AdShowHandler showHandler;

        C2sBidCallback(BidTask bidTask, AdDataInfo adData, AdShowHandler showHandler) {
            this.bidTask = bidTask;
            this.adData = adData;
            this.showHandler = showHandler;
        }

        @Override
        public void onResult(int code, @NonNull InitError error) {

            onBidFailed(bidTask, adData, "C2S Bid Failed: init error " + code);
        }

        @Override
        public void onStatusChanged(int status) {
            AdLog.debug2(bidTask.tag, "executeC2SBid : " + bidTask.placementId + " | " + adData.getAdId());
            showHandler.show(AppContextHolder.getInstance().getContext(), bidTask.placementId, adData, new BidResultCallback(this));
            scheduleTimeout(bidTask, adData);
        }

        /**
         * Maps the show handler's outcome onto the task's success or failure bookkeeping for one
         * ad.
         */
        private static class BidResultCallback implements AdShowCallback {
            final C2sBidCallback c2sBidCallback;

            BidResultCallback(C2sBidCallback c2sBidCallback) {
                this.c2sBidCallback = c2sBidCallback;
            }

            @Override
            public void onBidFetched(BidResult bidResult) {
                AdLog.debug2(c2sBidCallback.bidTask.tag, "bidSuccess : " + c2sBidCallback.bidTask.placementId + " | " + c2sBidCallback.adData.getAdId());
                onBidSuccess(c2sBidCallback.bidTask, c2sBidCallback.adData, bidResult);
            }

            @Override
            public void onShowError(String error) {
                onBidFailed(c2sBidCallback.bidTask, c2sBidCallback.adData, error);
            }
        }

    }

    /**
     * Example: with pendingCount 3 and two statuses recorded, this third success raises the size
     * to 3 and finishes the task. After completion the result is still stored, but its notifier
     * first gets onLose with the ad's real eCPM and reason TIMEOUT.
     */
    static void onBidSuccess(BidTask bidTask, AdDataInfo adData, BidResult bidResult) {
        synchronized (bidTask.completed) {
            if (bidTask.completed.get() && bidResult.getNotifier() != null) {
                bidResult.getNotifier().onLose(adData, adData.getRealEcpm(), BidLoseReason.TIMEOUT);
            }
            // 记录状态
            bidTask.bidStatus.put(adData.getInstanceId(), true);
            bidTask.bidResults.put(adData.getInstanceId(), bidResult);
            bidTask.cancelTimeout(adData);
            // 判断是否全部完成
            boolean all = bidTask.pendingCount == bidTask.bidStatus.size();
            if (all) {
                bidTask.finishBidding();
            }
        }

    }

    /**
     * A repeated report for the same instance replaces its status without growing the count, so
     * only distinct instance ids move the task toward completion.
     */
    static void onBidFailed(BidTask bidTask, AdDataInfo adData, String error) {
        synchronized (bidTask.completed) {
            AdLog.debug2(bidTask.tag, "bidFailed | placementId : " + bidTask.placementId +
                    " | InstanceId : " + adData.getInstanceId() +
                    " | AdId : " + adData.getAdId() + " | error : " + error);
            // 记录失败状态
            bidTask.bidStatus.put(adData.getInstanceId(), false);
            bidTask.cancelTimeout(adData);
            // 判断是否全部完成
            boolean all = bidTask.pendingCount == bidTask.bidStatus.size();
            if (all) {
                bidTask.finishBidding();
            }
        }
    }

    /**
     * Reuses the existing TimeoutTask for the instance. Posting it again while a post is pending
     * adds a second posting, and cancelTimeout's removeCallbacks clears both.
     */
    static void scheduleTimeout(BidTask bidTask, AdDataInfo adData) {
        TimeoutTask timeoutTask = bidTask.timeoutTasks.get(adData.getInstanceId());
        if (timeoutTask == null) {
            timeoutTask = bidTask.new TimeoutTask(adData);
            bidTask.timeoutTasks.put(adData.getInstanceId(), timeoutTask);
        }
        bidTask.handler.postDelayed(timeoutTask, 10000);
    }

}
