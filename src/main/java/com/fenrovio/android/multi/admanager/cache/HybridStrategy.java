/*
 * Mix-pool variant that builds DefaultAdLoader items and routes load events to the splash chain.
 * Its load-success and load-failed hooks are empty, so no follow-up work runs after a load.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;

/**
 * 混合策略
 */
public class HybridStrategy extends BaseMixCachePoolManager {

    @Override
    protected AdLoader createCacheBean(Context context, long loadId, String scene, String placementId, AdDataInfo adData, AdLoaderStateListener callback) {
        // The pool's requestId is used, and the callback argument is dropped in favor of null, so
        // items start with no listener.
        return new DefaultAdLoader(context, loadId, scene, placementId, adData, requestId, null);
    }

    @Override
    protected AdStateListener getLoadListener() {
        // Load events go to the splash chain, independent of any type key.
        return AdCacheManager.getInstance().getSplashChain();
    }

    @Override
    protected void onLoadSuccess(Context context, BaseAdInstance view) {
    }

    @Override
    protected void onLoadFailed(Context context) {
    }

}
