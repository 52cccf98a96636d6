/*
 * Mix-pool variant whose items are CachedRewardedLoader instances and whose load events go to the
 * video chain. Its load-success and load-failed hooks are empty, so a load outcome triggers no
 * further pool work here.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;

public class WaterfallStrategy extends BaseMixCachePoolManager {

    @Override
    protected AdLoader createCacheBean(Context context, long loadId, String scene, String placementId, AdDataInfo adData, AdLoaderStateListener callback) {
        // The pool's requestId is passed with a null callback, so each item starts without a
        // listener until setListener is called.
        return new CachedRewardedLoader(context, loadId, scene, placementId, adData, requestId, null);
    }

    @Override
    protected AdStateListener getLoadListener() {
        // Load events for this pool are delivered to the video chain.
        return AdCacheManager.getInstance().getVideoChain();
    }

    @Override
    protected void onLoadSuccess(Context context, BaseAdInstance view) {

    }

    @Override
    protected void onLoadFailed(Context context) {

    }

}
