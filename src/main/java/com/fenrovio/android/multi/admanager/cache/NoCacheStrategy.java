/*
 * Plain cache-pool variant that creates DefaultAdLoader items with the caller's callback and the
 * pool's requestId, and sends load events to the splash chain. Both the no-cache hook and the
 * prepare hook are empty, so nothing is chained or shown from a pending-view pool.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;

/**
 * 纯 waterfall 策略
 */
public class NoCacheStrategy extends BaseCachePoolManager {

    @Override
    protected AdLoader createCacheItem(Context context, long loadId, String scene, String placementId, AdDataInfo adData, AdLoaderStateListener callback) {
        // The caller's callback is kept, so items report to it from the start.
        return new DefaultAdLoader(context, loadId, scene, placementId, adData, requestId, callback);
    }

    @Override
    protected AdStateListener getAdCallback() {
        return AdCacheManager.getInstance().getSplashChain();
    }

    /**
     * Left empty: a missing cache triggers no pending-entry handling.
     */
    @Override
    protected void onNoCacheAvailable(Context context) {

    }

    /**
     * Left empty: no pending layout is served when a view is prepared.
     */
    @Override
    protected void prepareAdView(Context context, BaseAdInstance view) {

    }

}
