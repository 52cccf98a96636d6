/*
 * Wraps a NativeAdShow as a cacheable AdLoader. The view is either built by createAdView from
 * AdDataInfo or adopted ready-made, and showInterstitial renders it into a container and reports
 * the show.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;
import android.view.ViewGroup;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.NativeAdShow;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.ad.report.AdReportHelper;

import java.util.UUID;

public class CachedNativeLoader extends AdLoader<BaseAdInstance> {
    public CachedNativeLoader(Context context, long time, String placementId, String pageScene, AdDataInfo adDataInfo, UUID requestId, AdLoaderStateListener listener) {
        super(time, placementId, pageScene, adDataInfo, requestId, listener);

        AdLog.isDebugEnabled();
    }

    public CachedNativeLoader(long time, String placementId, AdDataInfo adDataInfo, NativeAdShow nativeAdShow) {
        super(time, placementId, adDataInfo, nativeAdShow);
    }

    @Override
    protected BaseAdInstance createAdView(AdDataInfo adDataInfo) {
        // The view is handed an AdLoaderCallback bound to this loader.
        return new NativeAdShow(adDataInfo.getPlatformId(), adDataInfo.getAdId(), new AdLoaderCallback(this));
    }

    /**
     * adView must be a NativeAdShow or the cast throws. The tag is set before showInto, and the
     * show is reported as true without checking showInto's outcome. The same view is returned to
     * the caller.
     */
    public NativeAdShow showInterstitial(ViewGroup viewGroup, String extraTag, int theme) {

        NativeAdShow nativeAdShow = (NativeAdShow) adView;

        nativeAdShow.extraTag = extraTag;
        nativeAdShow.showInto(viewGroup, theme);
        AdReportHelper.reportShow(loadId, scene, placementId, 3, requestId, adData, extraTag, true);
        return nativeAdShow;
    }
}
