/*
 * Loads MAX native ads through one MaxNativeAdLoader and renders the last loaded ad into a
 * NativeAdView. loadWithParams runs as a posted task: it discards the old ad and loader, builds a
 * new loader with the revenue and load listeners, and starts the load. MaxNativeLoadListener then
 * fills nativeAd. showAd gives the loader and ad to a new MaxNativeRenderer, and reports show and
 * paid only when rendering succeeds.
 */
package com.fenrovio.android.multi.sdk.max;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.fenrovio.android.multi.ad.view.impl.ExtendedAdEventListener;
import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.bid.BidResult;

import com.fenrovio.android.multi.admanager.AdTaskRunner;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import app.ad.report.AdReportHelper;
import ads.sdk.context.AppContextHolder;

import java.util.Map;

public class MaxNativePlatform extends NativeAdPlatform<MaxAd> {

    final String tag = MaxNativePlatform.class.getSimpleName();
    
    /**
     * Package-private and shared with MaxNativeLoadListener. It is null before the first load.
     */
    MaxNativeAdLoader loader;

    /**
     * The last ad delivered by the listener. Here and in the listener it is released through
     * loader, never on its own.
     */
    MaxAd nativeAd;

    public MaxNativePlatform(ExtendedAdEventListener listener) {
        super(listener);
    }


    @Override
    public void destroy() {
        // Both must be set; if loader is null, the ad reference is kept.
        if (nativeAd != null && loader != null) {
            loader.destroy(nativeAd);
            nativeAd = null;
        }
    }

    @Override
    public void loadWithBid(String adId, BidResult bidResult) {

    }

    @Override
    public void loadWithParams(final String adId, Map<String, Object> params) {
        AdTaskRunner.post(() -> {
            Context context = AppContextHolder.getInstance().getApplicationContext();
            if (loader != null) {
                // destroy must run first because it needs the old loader to release the current
                // ad; only then is the loader itself destroyed.
                destroy();
                loader.destroy();
            }
            loader = new MaxNativeAdLoader(adId, context);
            loader.setRevenueListener(new MaxNativeRevenueListener(MaxNativePlatform.this));
            loader.setNativeAdListener(new MaxNativeLoadListener(MaxNativePlatform.this));
            try {
                if (params != null) {
                    String cpmForFloor = (String) params.get("arg_cpm_for_floor");
                    loader.setExtraParameter("jC7Fp",cpmForFloor);
                }
            } catch (Exception ignore) {

            }
            loader.loadAd();
        });
    }

    @Override
    public boolean showAd(NativeAdView nativeAdView) {
        // Both a context and a loaded ad are needed. The else-if order decides which failure
        // message is reported when either is missing.
        if (nativeAdView.getContext() != null && nativeAd != null) {
            // A new renderer is built for each show, so nothing from an earlier render is reused.
            MaxNativeRenderer renderer = new MaxNativeRenderer(loader, nativeAd);
            boolean isRenderAd = renderer.renderAd(nativeAdView);
            if (isRenderAd) {
                reportShow();
                reportPaid();
            } else {
                String msg = tag + " | render error";
                AdReportHelper.report(20, 3, -2002, 0, msg);
            }
            return isRenderAd;

        } else if (nativeAdView.getContext() == null) {
            String msg = tag + " | nativeAdView.getContext() == null";
            AdReportHelper.report(20, 3, -2002, 0, msg);
        } else {
            String msg = tag + " | nativeAd == null";
            AdReportHelper.report(20, 3, -2002, 0, msg);
        }

        return false;
    }

    @Override
    public String getPlatformName() {
        return null;
    }
}
