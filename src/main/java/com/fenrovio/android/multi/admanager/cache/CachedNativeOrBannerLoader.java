/*
 * Cache loader holding either a native or a banner show object, chosen from the ad type in its
 * data. It displays whichever one it holds into a ViewGroup. Loaders built from data create the
 * view in createAdView. The four-argument constructor wraps a view that is already built, as
 * AdCacheManager.addItem does for code 7. showBanner reports every attempt under type code 7.
 */
package com.fenrovio.android.multi.admanager.cache;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BannerAdShow;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.NativeAdShow;
import com.fenrovio.android.multi.admanager.callback.AdLoaderStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.ad.report.AdReportHelper;

import java.util.UUID;

public class CachedNativeOrBannerLoader extends AdLoader<BaseAdInstance> {

    public CachedNativeOrBannerLoader(Context context, long loadId, String placementId, String shareId, AdDataInfo adData, UUID requestId, AdLoaderStateListener adLoadListener) {
        super(loadId, placementId, shareId, adData, requestId, adLoadListener);
        AdLog.isDebugEnabled();
    }

    @Override
    protected BaseAdInstance createAdView(AdDataInfo adData) {
        BaseAdInstance baseAdInstance;
        // Ad type 3 yields a NativeAdShow with an AdLoaderCallback. Every other type yields a
        // BannerAdShow sized by getBannerSize() with an AdLoaderListener.
        if (adData.getAdType() == 3) {
            baseAdInstance = new NativeAdShow(adData.getPlatformId(), adData.getAdId(), new AdLoaderCallback(this));
        } else {
            baseAdInstance = new BannerAdShow(adData.getPlatformId(), adData.getAdId(), adData.getBannerSize(), new AdLoaderListener(this));
        }
        return baseAdInstance;
    }

    /**
     * A banner is drawn with the given color and a native ad with the layout resource. extraTag is
     * stored on the view first. If adView is neither type, nothing is shown and null is returned.
     */
    public BaseAdInstance showBanner(ViewGroup viewGroup, @ColorInt int color, @LayoutRes int layoutId, String extraTag) {
        BaseAdInstance bean = null;
        if (adView instanceof BannerAdShow) {
            bean = (BannerAdShow) adView;
            bean.extraTag = extraTag;
            ((BannerAdShow)bean).showInto(viewGroup, color);
        } else if (adView instanceof NativeAdShow) {
            bean = (NativeAdShow) adView;
            bean.extraTag = extraTag;
            ((NativeAdShow)bean).showInto(viewGroup, layoutId);
        }
        // The reported success flag is simply whether adView matched one of the two show types.
        AdReportHelper.reportShow(loadId, scene, placementId, 7, requestId, adData, extraTag, bean != null);
        return bean;
    }

    /**
     * Accepts any BaseAdInstance; showBanner later dispatches on its actual class.
     */
    public CachedNativeOrBannerLoader(long loadId, String placementId, AdDataInfo adData, BaseAdInstance baseAdInstance) {
        super(loadId, placementId, adData, baseAdInstance);
    }
}
