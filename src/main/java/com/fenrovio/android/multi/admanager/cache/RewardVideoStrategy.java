/*
 * Supplies a cache-pool strategy that builds CachedAppOpenLoader items with the caller's listener
 * and uses the interstitial chain as ad callback. AppOpenStrategyManager builds it in WATERFALL
 * mode. Both hooks are empty, so nothing is polled, reported or reloaded.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;

public class RewardVideoStrategy extends BaseCachePoolManager {


    @Override
    protected AdLoader createCacheItem(Context context, long time, String placementId, String pageScene, AdDataInfo adDataInfo, AdLoaderStateListener adLoadListener) {
        // requestId is the inherited field. The listener is forwarded unchanged, unlike
        // AppOpenMixStrategy, which passes null.
        return new CachedAppOpenLoader(context, time, placementId, pageScene, adDataInfo, requestId, adLoadListener);
    }

    @Override
    protected AdStateListener getAdCallback() {
        return AdCacheManager.getInstance().getInterstitialChain();
    }

    @Override
    protected void prepareAdView(Context context, BaseAdInstance adView) {
    }

    @Override
    protected void onNoCacheAvailable(Context context) {
    }
}
