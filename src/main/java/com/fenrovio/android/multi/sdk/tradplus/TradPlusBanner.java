/*
 * Wraps a TradPlus TPBanner behind the shared AdsBanner contract. loadWithParams builds and loads
 * the banner, its SDK listener turns callbacks into the base class's report calls, and showAd
 * attaches the view to a caller's container on the task runner. Load state is shared with the
 * other TradPlus wrappers through the TradPlusPlatform registered as platform 22, which keeps a
 * set of loaded ad ids. An id enters the set on load and leaves it on impression, a failed show or
 * destroy, and while it is in the set a new load for that id is refused. showAd only works after
 * loadWithParams has created bannerAd.
 */
package com.fenrovio.android.multi.sdk.tradplus;

import android.content.Context;
import android.view.ViewGroup;

import ads.sdk.core.AdManager;
import com.fenrovio.android.multi.admanager.AdTaskRunner;
import ad.util.DebugFlags;
import app.ad.report.AdReportHelper;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdPlatform;
import com.fenrovio.android.multi.ad.view.impl.AdsBanner;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.banner.BannerAdListener;
import com.tradplus.ads.open.banner.TPBanner;

import ads.sdk.context.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class TradPlusBanner extends AdsBanner<TPBanner> {

    /**
     * Created anew by each load and set to null by destroy; the task posted by showAd checks it
     * again because destroy can run before that task does.
     */
    private TPBanner bannerAd;

    private final String tag = TradPlusBanner.class.getSimpleName();

    /**
     * Height in dp used by showAd's layout params; loadWithParams sets it to 250 for format 1002
     * and to 50 for any other format.
     */
    private int bannerHeight = 50;

    /**
     * Key for this ad in the platform's loaded set, recorded at the start of each load before any
     * early return, so clearLoadedAd always removes the id of the latest load.
     */
    private String adId = "";

    public TradPlusBanner(AdEventListener adEventListener) {
        super(adEventListener);
    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.onDestroy();
            bannerAd = null;
        }
        clearLoadedAd();
    }

    @Override
    public void loadWithParams(String adId, int adFormat, Map<String, Object> wrappers) {
        this.adId = adId;
        // The platform lookup must yield a TradPlusPlatform, and a null result fails the
        // instanceof test too; otherwise the load fails with -1008 and no SDK object is created.
        AdPlatform adPlatform = AdManager.getInstance().getAd(22);
        if (!(adPlatform instanceof TradPlusPlatform)) {
            reportLoadFail(-1008, 0, "load interstitial exception, " +
                    "platformId = 22error : adPlatform error adId : " + adId);
            return;
        }

        final TradPlusPlatform platform = (TradPlusPlatform) adPlatform;
        // The set is shared by every TradPlus wrapper, so an id loaded by any of them and not yet
        // freed makes this load fail with -1014.
        if (platform.isAdLoaded(adId)) {
            AdLog.debug2(tag, " ad has loaded adId : " + adId);
            reportLoadFail(-1014, 0,
                    "load interstitial exception, " +
                            "platformId = 22error : ad has loaded adId : " + adId);
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        bannerAd = new TPBanner(context);
        HashMap<String, Object> params = new HashMap<>();
        // Format 1002 asks the SDK for 300 by 250 and any other format for 320 by 50; bannerHeight
        // keeps the matching height for showAd.
        if(adFormat == 1002){
            params.put("width", 300);
            params.put("height", 250);
            bannerHeight = 250;
        }else{
            params.put("width", 320);
            params.put("height", 50);
            bannerHeight = 50;
        }

        bannerAd.setCustomParams(params);

        bannerAd.setAdListener(new BannerAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo info) {
                try {
                    // eCPM comes from ecpmExact when the precision is "exact" and from ecpm
                    // otherwise; a null or non-numeric value throws, is swallowed, and the load is
                    // still reported.
                    if ("exact".equals(info.ecpmPrecision)) {
                        reportEcpm(Double.parseDouble(info.ecpmExact));
                    } else {
                        reportEcpm(Double.parseDouble(info.ecpm));
                    }
                } catch (Exception ex) {
                    // no-op.
                }
                // The id is marked loaded before reportLoaded, and stays marked until impression,
                // a failed show or destroy.
                platform.addLoadedAd(adId);
                reportLoaded();
            }

            @Override
            public void onAdLoadFailed(TPAdError error) {
                //广告加载失败
                int errorCode = error.getErrorCode();
                AdLog.errorTagged(tag, "failedToReceiveAd = errorCode:" + errorCode);
                // The fixed code -1001 is reported together with the SDK's own error code.
                reportLoadFail(-1001, errorCode, "failedToReceiveAd");
            }

            @Override
            public void onAdClicked(TPAdInfo info) {
                //广告被点击;
                reportClick();
            }

            @Override
            public void onAdClosed(TPAdInfo info) {
                //广告被关闭
                reportClose();
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                // An impression only frees the id; show and paid events for the banner are
                // reported from showAd.
                clearLoadedAd();
            }
        });

        // Auto show is turned off before loading so the banner is displayed only through showAd.
        bannerAd.closeAutoShow();
        bannerAd.loadAd(adId);
    }

    @Override
    public boolean showAd(ViewGroup container) {
        if (bannerAd != null) {
            // The view work is posted, and showAd returns true at once, so true means the attach
            // was scheduled, not finished.
            AdTaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (bannerAd == null) {
                        return;
                    }
                    bannerAd.showAd();
                    // The width fills the container, and bannerHeight is converted from dp before
                    // it is used as the height.
                    container.addView(bannerAd, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DebugFlags.dpToPx(bannerHeight)));

                    reportShow();
                    reportPaid();
                }
            });
            return true;
        }
        // Without a banner, a -2002 show failure is reported under platform 22 with code 1, and
        // the id is freed.
        AdReportHelper.report(22, 1,
                -2002, 0,
                tag + " | interstitialAd = null");
        clearLoadedAd();
        return false;
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public void loadWithBid(String adId, int adFormat, BidResult wrapper) {

    }

    /**
     * Looks the platform up again on each call; when platform 22 is not a TradPlusPlatform,
     * nothing is removed.
     */
    private void clearLoadedAd() {
        AdPlatform adPlatform = AdManager.getInstance().getAd(22);
        if ((adPlatform instanceof TradPlusPlatform)) {
            final TradPlusPlatform platform = (TradPlusPlatform) adPlatform;
            platform.removeLoadedAd(adId);
        }
    }
}
