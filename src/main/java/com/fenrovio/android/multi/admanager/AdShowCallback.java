/*
 * Callback passed to getControllerDataAsync. When controller data arrives, it shows the type-5
 * non-cache placement on the saved activity through FullScreenAdManager. The controllerData
 * argument itself is never read.
 */
package com.fenrovio.android.multi.admanager;

import android.app.Activity;
import android.text.TextUtils;

import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.log.AdLog;

public final class AdShowCallback implements AdCacheManager.ControllerCallback {
    public final Activity activity;
    public final String placement;

    @Override
    public final void onControllerData(ControllerData controllerData) {
        Activity activity = this.activity;
        String placement = this.placement;
        // The placement id is read when the data arrives, not when the callback is built.
        String placementId = AdCacheManager.getInstance().getType5NonCachePlacementId();
        // No such placement is configured, so nothing is shown and the request ends silently.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }
        AdLog.isDebugEnabled();
        AdManager.getInstance().getActivityTracker().show(placementId, activity, placement);
    }

    public AdShowCallback(Activity activity, String placement) {
        this.activity = activity;
        this.placement = placement;
    }
}
