/*
 * Provides a singleton mix-pool strategy with CachedNativeLoader items and the type-2 chain as
 * load listener. onLoadSuccess takes the head of InterstitialAdPool and replays that show request
 * through AdManager's ad loader; onLoadFailed drops and reports the tail entry. Both call load on
 * the singleton again while entries remain.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;
import android.view.ViewGroup;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.AdManager;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.pool.InterstitialAdPool;
import com.fenrovio.android.multi.admanager.pool.ShowCallback;

import app.ad.report.AdReportHelper;

/**
 * BaseMixCachePoolManager version of WaterfallAdStrategy. It shares InterstitialAdPool and the
 * type-2 chain.
 */
public class MixAdStrategy extends BaseMixCachePoolManager {

    /**
     * volatile for the double-checked getInstance, whose lock is this class rather than
     * AdStrategyManager.class.
     */
    private static volatile MixAdStrategy instance = null;


    public static MixAdStrategy getInstance() {
        if (instance == null) {
            synchronized (MixAdStrategy.class) {
                if (instance == null) {
                    instance = new MixAdStrategy();
                }
            }
        }
        return instance;
    }

    @Override
    protected AdLoader createCacheBean(Context context, long time, String placementId, String pageScene, AdDataInfo adDataInfo, AdLoaderStateListener adLoadListener2) {
        // Passes null in place of adLoadListener2, so that argument goes unused.
        return new CachedNativeLoader(context, time, placementId, pageScene, adDataInfo, requestId, null);
    }

    @Override
    protected AdStateListener getLoadListener() {
        return AdCacheManager.getInstance().getType2Chain();
    }

    @Override
    protected void onLoadSuccess(Context context, BaseAdInstance baseAdInstance) {
        InterstitialAdPool.InterstitialAdEntry interstitialAdEntry = null;
        // The size check leaves the entry null for an empty pool, so a success with nothing queued
        // does nothing more.
        if (InterstitialAdPool.getInstance().size() > 0) {
            interstitialAdEntry = InterstitialAdPool.getInstance().pollFirst();
        }
        // pollFirst has already removed an expired head entry, so it is only reported. load
        // repeats only while other entries wait.
        if (interstitialAdEntry != null && InterstitialAdPool.getInstance().isExpired(interstitialAdEntry)) {
            AdReportHelper.reportQueuedShow(placementId, interstitialAdEntry.sourceId, 3, 1);
            if (InterstitialAdPool.getInstance().size() > 0) {
                getInstance().load();
            }
            return;
        }

        if (interstitialAdEntry != null) {
            ShowCallback showCallback = interstitialAdEntry.callbackRef.get();
            ViewGroup rootView = interstitialAdEntry.viewRef.get();
            String localPlacementId = interstitialAdEntry.placementId;
            String localPageScene = interstitialAdEntry.sourceId;
            int localPriority = interstitialAdEntry.priority;

            // A null or empty placementId becomes "" here, so show never receives null as its key.
            // The scene, priority and callback come from the entry.
            if (localPlacementId == null || localPlacementId.equals("")) {
                AdManager.getInstance().getAdLoader().show("", rootView, localPageScene, localPriority, true, showCallback);
            } else {
                AdManager.getInstance().getAdLoader().show(localPlacementId, rootView, localPageScene, localPriority, true, showCallback);
            }
        }
    }

    @Override
    protected void onLoadFailed(Context context) {
        InterstitialAdPool.InterstitialAdEntry interstitialAdEntry = null;
        if (InterstitialAdPool.getInstance().size() > 0) {
            interstitialAdEntry = InterstitialAdPool.getInstance().pollLast();
        }
        if (interstitialAdEntry != null) {
            AdReportHelper.reportQueuedShow(placementId, interstitialAdEntry.sourceId, 3, 0);
        }
        // For example, with two entries queued, one is dropped and one remains, so load runs
        // again. If that attempt also fails, the last entry is dropped and the retries stop.
        if (InterstitialAdPool.getInstance().size() > 0) {
            getInstance().load();
        }
    }
}
