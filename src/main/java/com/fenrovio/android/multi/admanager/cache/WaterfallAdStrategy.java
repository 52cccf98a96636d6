/*
 * Provides a singleton cache-pool strategy that builds CachedNativeLoader items with the caller's
 * listener and uses the type-2 chain as ad callback. prepareAdView takes the head of
 * InterstitialAdPool and, unless it has expired, replays that show request through AdManager's ad
 * loader. onNoCacheAvailable drops and reports the tail entry. Either path calls load on the
 * singleton again while entries remain.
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
 * Type-2 strategy on BaseCachePoolManager. Each item is an CachedNativeLoader, and the hooks
 * drain InterstitialAdPool.
 */
public class WaterfallAdStrategy extends BaseCachePoolManager {

    /**
     * volatile so the double-checked getInstance publishes only a fully built object.
     */
    private static volatile WaterfallAdStrategy instance = null;


    public static WaterfallAdStrategy getInstance() {
        if (instance == null) {
            synchronized (WaterfallAdStrategy.class) {
                if (instance == null) {
                    instance = new WaterfallAdStrategy();
                }
            }
        }
        return instance;
    }

    @Override
    protected AdLoader createCacheItem(Context context, long time, String placementId, String pageScene, AdDataInfo adDataInfo, AdLoaderStateListener adLoadListener) {
        // requestId is inherited. adLoadListener is forwarded, unlike MixAdStrategy, which passes
        // null.
        return new CachedNativeLoader(context, time, placementId, pageScene, adDataInfo, requestId, adLoadListener);
    }

    @Override
    protected AdStateListener getAdCallback() {
        return AdCacheManager.getInstance().getType2Chain();
    }

    @Override
    protected void prepareAdView(Context context, BaseAdInstance adView) {
        InterstitialAdPool.InterstitialAdEntry interstitialAdEntry = null;
        // Polling only on a positive size keeps the entry null for an empty pool, which makes the
        // method a no-op.
        if (InterstitialAdPool.getInstance().size() > 0) {
            interstitialAdEntry = InterstitialAdPool.getInstance().pollFirst();
        }
        // pollFirst has already removed the expired entry, so reporting it discards it. load
        // repeats only if more entries are queued.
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

            // A null or empty placementId is replaced by "", so show gets a non-null key along
            // with the entry's scene, priority and callback.
            if (localPlacementId == null || localPlacementId.equals("")) {
                AdManager.getInstance().getAdLoader().show("", rootView, localPageScene, localPriority, true, showCallback);
            } else {
                AdManager.getInstance().getAdLoader().show(localPlacementId, rootView, localPageScene, localPriority, true, showCallback);
            }
        }
    }

    @Override
    protected void onNoCacheAvailable(Context context) {
        InterstitialAdPool.InterstitialAdEntry interstitialAdEntry = null;
        if (InterstitialAdPool.getInstance().size() > 0) {
            interstitialAdEntry = InterstitialAdPool.getInstance().pollLast();
        }
        if (interstitialAdEntry != null) {
            AdReportHelper.reportQueuedShow(placementId, interstitialAdEntry.sourceId, 3, 0);
        }
        // For example, with two entries queued, one is dropped and one remains, so load runs
        // again. With one queued, the pool empties and nothing is reloaded.
        if (InterstitialAdPool.getInstance().size() > 0) {
            getInstance().load();
        }
    }
}
