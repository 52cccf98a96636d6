/*
 * Wraps a BannerAdShow as a cacheable AdLoader and remembers the banner size from AdDataInfo.
 * showBanner places the view into a container and reports the show.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BannerAdShow;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.ad.report.AdReportHelper;

import java.util.UUID;

public class CachedBannerLoader extends AdLoader<BaseAdInstance> {
    /**
     * Stays -1 when adDataInfo is null, or when the constructor that adopts an existing
     * BannerAdShow is used.
     */
    private int bannerSize = -1;

    public CachedBannerLoader(Context context, long time, String placementId, String pageScene, AdDataInfo adDataInfo, UUID requestId, AdLoaderStateListener adLoadListener) {
        super(time, placementId, pageScene, adDataInfo, requestId, adLoadListener);

        if (adDataInfo != null) {
            bannerSize = adDataInfo.getBannerSize();
        }

        AdLog.isDebugEnabled();

    }


    public CachedBannerLoader(long time, String placementId, AdDataInfo adDataInfo, BannerAdShow bannerAdView) {
        super(time, placementId, adDataInfo, bannerAdView);
    }

    @Override
    protected BaseAdInstance createAdView(AdDataInfo adDataInfo) {
        // Reads the size from adDataInfo directly, not from bannerSize, and binds an
        // AdLoaderListener to this loader.
        return new BannerAdShow(adDataInfo.getPlatformId(), adDataInfo.getAdId(), adDataInfo.getBannerSize(), new AdLoaderListener(this));
    }

    public int getBannerSize() {
        return bannerSize;
    }

    /**
     * Unlike the other show methods here, the report is skipped when adData is null, and its type
     * comes from getControllerDataAdType. It reports true because showInto's outcome is never
     * consulted.
     */
    public BannerAdShow showBanner(ViewGroup viewGroup, @ColorInt int bgColor, String extraTag) {
        BannerAdShow bannerAdShow = (BannerAdShow) adView;
        bannerAdShow.extraTag = extraTag;
        bannerAdShow.showInto(viewGroup, bgColor);
        if (adData != null) {
            AdReportHelper.reportShow(loadId, scene, placementId, adData.getControllerDataAdType(), requestId, adData, extraTag, true);
        }
        return bannerAdShow;
    }

}
