/*
 * Waterfall loader that requests at most maxConcurrent candidates at a time, and at most one per
 * platform. Each failure frees a slot and pulls one more candidate from the pending list. The
 * first success completes the load; later successes either replace a better-paying unshown current
 * ad or go to the shared cache. lock2 guards the pending and in-flight sets and the idle flag, and
 * a main-thread timer fails the load 60 seconds after construction.
 */
package com.fenrovio.android.multi.admanager.loader;

import android.os.Handler;
import android.os.Looper;
import android.util.LongSparseArray;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidListener;
import com.fenrovio.android.multi.bid.BidLoseReason;
import com.fenrovio.android.multi.bid.BidResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class QueuedAdLoader extends AbstractAdLoader {

    /**
     * Upper bound on the candidates requested in the first round; refills after failures request
     * one at a time.
     */
    private final int maxConcurrent;
    private final Object lock2 = new Object();
    private boolean idle = false;
    /**
     * In-flight requests keyed by instance id, used to keep a second request for a busy platform
     * from starting.
     */
    private final LongSparseArray<AdDataInfo> loadingAds = new LongSparseArray<>();

    public QueuedAdLoader(long sceneId, String placementId, String slotId, int positionId,
            int maxConcurrent,
            @Nullable List<AdDataInfo> ads,
            UUID requestId, AdStateListener listener) {
        super(sceneId, placementId, slotId, positionId, ads, requestId, listener);
        this.maxConcurrent = maxConcurrent;
        // This timer is started at construction rather than in startLoading. It runs alongside the
        // base class timeout, and whichever fires second finds completed set and returns early.
        new Handler(Looper.getMainLooper()).postDelayed(this::onTimeout, 60000L);
    }

    private void loadAds(final int maxConcurrent) {
        synchronized (lock2) {
            AdLog.isDebugEnabled();
            // Nothing queued and nothing in flight means every candidate failed, so the load fails
            // and the loader goes idle.
            if (pendingAds.isEmpty() && loadingAds.size() == 0) {
                failLoad();
                idle = true;
            } else {
                // take up to maxConcurrent pending ads, at most one per platform not already loading
                final ArrayList<AdDataInfo> concurrentAds = new ArrayList<>();
                final Set<Integer> memChecker = new ArraySet<>();
                if (!pendingAds.isEmpty()) {
                    for (AdDataInfo ad : pendingAds) {
                        final int platformId = ad.getPlatformId();
                        boolean containedInLoadingSet = false;
                        for (int i = 0; i < loadingAds.size(); i++) {
                            AdDataInfo v = loadingAds.valueAt(i);
                            if (v.getPlatformId() == platformId) {
                                containedInLoadingSet = true;
                                break;
                            }
                        }
                        // memChecker blocks a second pick from the same platform in this round.
                        // Example with limit 2, pending [A(p1), B(p1), C(p2), D(p3)] and p3 in
                        // flight: A is taken, B and D are skipped, C is taken, and the loop stops.
                        // If the limit is 0 or less, the loop stops after the first ad and takes
                        // it only if its platform is free.
                        if (!containedInLoadingSet && !memChecker.contains(platformId)) {
                            concurrentAds.add(ad);
                            memChecker.add(platformId);
                        }
                        if (concurrentAds.size() >= maxConcurrent) {
                            break;
                        }
                    }
                }
                // Picked ads leave the pending list before their requests start. If every pending
                // platform is busy, nothing is picked and the next failure's refill tries again.
                pendingAds.removeAll(concurrentAds);

                concurrentAds.size();
                AdLog.isDebugEnabled();
                for (final AdDataInfo ad : concurrentAds) {
                    loadingAds.put(ad.getInstanceId(), ad);
                    ad.toString();
                    AdLog.isDebugEnabled();
                    // Intrinsic locks are reentrant, so a callback fired synchronously inside
                    // requestAd can take lock2 and re-enter loadAds.
                    requestAd(ad, new LoadCallback() {
                        @Override
                        public void onLoaded(int adType, int platformId, String adId,
                                BaseAdInstance instance) {
                            synchronized (lock2) {
                                loadingAds.remove(ad.getInstanceId());
                                if (completed || closed) {
                                    // After completion, a new success may replace the current ad
                                    // only if the current one is unshown and the new one has the
                                    // higher weighted eCPM. For example, 3.5 against 2.0 sends the
                                    // current ad to the cache and attaches the new one. Otherwise
                                    // the new one is cached.
                                    if (!closed) {
                                        // a better ad replaces the unshown current one, which goes to the cache
                                        if (getShower() != null && getCurrentAd() != null &&
                                                !getShower().isShown() &&
                                                ad.getWeightEcpm() > getCurrentAd().getWeightEcpm()) {
                                            AdCacheManager.getInstance().addItem(sceneId,
                                                    placementId, positionId, getShower(),
                                                    getCurrentAd());
                                            attachShow(instance, ad);
                                        } else {
                                            AdCacheManager.getInstance().addItem(sceneId,
                                                    placementId, positionId, instance, ad);
                                        }
                                    } else {
                                        AdCacheManager.getInstance().addItem(sceneId, placementId,
                                                positionId, instance, ad);
                                    }
                                } else {
                                    onAdLoaded(instance, ad);
                                }
                                updateIdle(QueuedAdLoader.this);
                            }
                        }

                        @Override
                        public void onFailed(int adType, int platformId, String adId,
                                int errorCode, int loadingTimeMs,
                                String msg) {
                            // Bid loss is signalled outside lock2, before any bookkeeping.
                            BidResult bidInfo = ad.getBidInfo();
                            if (bidInfo!=null&&bidInfo.getNotifier() != null) {
                                BidListener bidListener = bidInfo.getNotifier();
                                bidListener.onLose(ad, ad.getRealEcpm(), BidLoseReason.AD_LOAD_FAIL);
                            }
                            synchronized (lock2) {
                                loadingAds.remove(ad.getInstanceId());
                                if (!completed && !closed) {
                                    // Refills one slot while the load is still open; when nothing
                                    // is pending or in flight, this is the call that fails the
                                    // load.
                                    loadAds(1);
                                }
                                updateIdle(QueuedAdLoader.this);
                            }
                        }
                    });
                }
            }
            AdLog.isDebugEnabled();
        }
    }

    @Override
    public void startLoad() {
        AdLog.isDebugEnabled();
        // Cleared before loading, so isIdle reports false until the in-flight set drains.
        idle = false;
        loadAds(maxConcurrent);
    }

    @Override
    public boolean isIdle() {
        return idle;
    }

    @Override
    protected void prepareAd(AdDataInfo currentAd) {

    }

    public void onTimeout() {
        synchronized (lock2) {
            failLoad();
        }
    }

    /**
     * Idle means no request is in flight, whether or not candidates are still pending.
     */
    static void updateIdle(QueuedAdLoader loader) {
        synchronized (loader.lock2) {
            loader.idle = loader.loadingAds.size() == 0;
        }
    }
}
