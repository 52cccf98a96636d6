/*
 * Supplies a cache-pool strategy that builds CachedRewardedLoader items with the caller's listener
 * and uses the video chain as ad callback. RewardedStrategyManager creates it in WATERFALL mode.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;

/**
 * Rewarded strategy on BaseCachePoolManager with CachedRewardedLoader items and the video chain. Both
 * hooks do nothing.
 */
public class NativeStrategy extends BaseCachePoolManager {

    @Override
    protected AdLoader createCacheItem(Context context, long time, String placementId, String pageScene, AdDataInfo adDataInfo, AdLoaderStateListener adLoadListener) {
        // requestId is the inherited field, and adLoadListener is forwarded unchanged.
        return new CachedRewardedLoader(context, time, placementId, pageScene, adDataInfo, requestId, adLoadListener);
    }

    @Override
    protected AdStateListener getAdCallback() {
        return AdCacheManager.getInstance().getVideoChain();
    }

    @Override
    protected void prepareAdView(Context context, BaseAdInstance adView) {
    }

    /**
     * No reload or report happens here, unlike FullScreenAdStrategy's version.
     */
    @Override
    protected void onNoCacheAvailable(Context context) {
    }

}
