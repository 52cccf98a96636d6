/*
 * Wraps one AppLovin MAX banner or MREC view for the ad layer. loadWithParams builds a fresh
 * MaxAdView in a posted task and wires MaxBannerRevenueListener and MaxBannerAdListener to it;
 * showAd then attaches that view to a container. The visible flag links the pieces: the ad
 * listener stops auto-refresh after a load while the banner is not shown, and showAd sets the flag
 * and restarts refresh. Every load begins with destroy, so at most one view is held at a time.
 */
package com.fenrovio.android.multi.sdk.max;

import android.view.View;
import android.view.ViewGroup;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.sdk.AppLovinSdkUtils;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsBanner;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import com.fenrovio.android.multi.admanager.AdTaskRunner;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import app.ad.report.AdReportHelper;
import ads.sdk.context.AppContextHolder;

import java.util.Map;

public class MaxBannerPlatform extends AdsBanner<MaxAdView> {
    private final String tag = MaxBannerPlatform.class.getSimpleName();
    /**
     * Package-private so the listeners can reach it. It is null before the first load and after
     * destroy.
     */
    MaxAdView adView;
    /**
     * True from showAd until the next destroy or load. MaxBannerAdListener reads it on every load.
     */
    boolean visible;

    public MaxBannerPlatform(AdEventListener listener) {
        super(listener);
    }

    @Override
    public void destroy() {
        if (adView != null) {
            adView.stopAutoRefresh();
            adView.destroy();
            // Clearing both fields makes a later showAd take its null branch and report a failure,
            // instead of attaching a destroyed view.
            adView = null;
            visible = false;
        }
    }

    @Override
    public void loadWithBid(String adId, int platformId, BidResult bidResult) {

    }

    @Override
    public void loadWithParams(String adId, int platformId, Map<String, Object> params) {
        // The body runs as a task posted to AdTaskRunner, so a showAd that comes right after this
        // call may still see the previous adView, or null.
        AdTaskRunner.post(() -> {
            destroy();
            // destroy resets visible only when a view existed, so it is reset here
            // unconditionally. A new load then starts hidden, and its first onAdLoaded stops
            // auto-refresh until showAd.
            visible = false;

            // 1002 requests a medium rectangle, anything else a standard banner
            MaxAdFormat format = (platformId == 1002) ? MaxAdFormat.MREC : MaxAdFormat.BANNER;
            adView = new MaxAdView(adId, format, AppContextHolder.getInstance().getApplicationContext());
            adView.setRevenueListener(new MaxBannerRevenueListener(MaxBannerPlatform.this));
            adView.setListener(new MaxBannerAdListener(MaxBannerPlatform.this, adId));

            try {
                if (params != null) {
                    // The floor value is optional. A missing key passes null, and a non-String
                    // value throws ClassCastException, which the catch swallows so the load still
                    // goes ahead.
                    String cpmForFloor = (String) params.get("arg_cpm_for_floor");
                    adView.setExtraParameter("jC7Fp",cpmForFloor);
                }
            } catch (Exception ignore) {

            }

            // Passes a refresh interval of ten seconds as an extra parameter.
            adView.setExtraParameter("ad_refresh_seconds","10");
            adView.loadAd();
            AdLog.errorTagged(tag, "loadNextAd");
        });
    }

    @Override
    public boolean showAd(ViewGroup container) {
        // This is set even when adView is null; the next loadWithParams resets it.
        visible = true;
        if (adView != null) {
            // The container is emptied so it holds only this view. dpToPx turns the fixed height
            // into pixels: at density 2.0, 250 dp for an MREC becomes 500 px and 50 dp for a
            // banner becomes 100 px.
            container.removeAllViews();

            if (adView.getAdFormat() == MaxAdFormat.MREC) {
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(container.getContext(), 250)));
            } else {
                container.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppLovinSdkUtils.dpToPx(container.getContext(), 50)));
            }

            reportShow();
            reportPaid();

            adView.setVisibility(View.VISIBLE);
            // Refresh starts only after the view is attached and the show is reported.
            adView.startAutoRefresh();

            return true;
        } else {
            String msg = tag + "mAdView = null";
            // 20 matches MaxPlatform.getPlatformId. The second argument is 1 here, 2 in the
            // interstitial, 3 in native and 4 in rewarded, the same value each format passes last
            // to AdPaid.
            AdReportHelper.report(20, 1, -2002, 0, msg);
        }

        return false;
    }

    @Override
    public String getPlatformName() {
        return null;
    }
}
