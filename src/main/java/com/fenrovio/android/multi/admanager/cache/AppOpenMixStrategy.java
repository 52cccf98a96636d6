package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;

/**
 * BaseMixCachePoolManager counterpart of RewardVideoStrategy. Both hooks do nothing, and the
 * listener argument is never used.
 */
public class AppOpenMixStrategy extends BaseMixCachePoolManager {


    @Override
    protected AdLoader createCacheBean(Context context, long time, String placementId, String pageScene, AdDataInfo adDataInfo, AdLoaderStateListener listener) {
        // null is passed instead of listener, so callers' listeners are not notified by the loader.
        return new CachedAppOpenLoader(context, time, placementId, pageScene, adDataInfo, requestId, null);
    }

    @Override
    protected AdStateListener getLoadListener() {
        return AdCacheManager.getInstance().getInterstitialChain();
    }

    @Override
    protected void onLoadSuccess(Context context, BaseAdInstance baseAdInstance) {
    }

    @Override
    protected void onLoadFailed(Context context) {
    }
}
