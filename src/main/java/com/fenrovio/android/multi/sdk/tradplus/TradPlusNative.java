/*
 * Wraps a TPNative for the native ad contract. Loading follows the same checks as the other
 * TradPlus wrappers: the shared TradPlusPlatform must be registered as platform 22, and an id
 * still in its loaded set is refused. showAd hands the loaded TPNative to a new
 * TradPlusNativeRender, which fills the caller's NativeAdView, and reports show and paid only when
 * rendering succeeds. The id leaves the loaded set on impression, on an SDK show failure, on a
 * failed show precondition or on destroy.
 */
package com.fenrovio.android.multi.sdk.tradplus;

import android.content.Context;

import com.fenrovio.android.multi.ad.view.impl.AdPlatform;
import com.fenrovio.android.multi.ad.view.impl.ExtendedAdEventListener;
import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.nativead.NativeAdListener;
import com.tradplus.ads.open.nativead.TPNative;

import ads.sdk.core.AdManager;
import app.ad.report.AdReportHelper;
import ads.sdk.context.AppContextHolder;

import java.util.Map;

public class TradPlusNative extends NativeAdPlatform<TPNative> {

    /**
     * Set by each load and cleared by destroy; showAd needs it non-null.
     */
    private TPNative nativeAd;

    private final String tag = TradPlusNative.class.getSimpleName();

    /**
     * Id of the latest load, used by clearLoadedAd.
     */
    private String adId = "";

    public TradPlusNative(ExtendedAdEventListener adEventListener) {
        super(adEventListener);
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public void loadWithBid(String adId, BidResult bidResult) {

    }

    @Override
    public void loadWithParams(String adId, Map<String, Object> wrappers) {
        this.adId = adId;
        // A null lookup or a platform 22 entry of another type fails the load with -1008.
        AdPlatform adPlatform = AdManager.getInstance().getAd(22);
        if (!(adPlatform instanceof TradPlusPlatform)) {
            reportLoadFail(-1008, 0, "load interstitial exception, " +
                    "platformId = 22error : adPlatform error adId : " + adId);
            return;
        }

        final TradPlusPlatform platform = (TradPlusPlatform) adPlatform;
        // A duplicate load of an id still marked loaded fails with -1014.
        if (platform.isAdLoaded(adId)) {
            AdLog.debug2(tag, " ad has loaded adId : " + adId);
            reportLoadFail(-1014, 0,
                    "load interstitial exception, " +
                            "platformId = 22error : ad has loaded adId : " + adId);
            return;
        }
        Context context = AppContextHolder.getInstance().getContext();
        // A new TPNative is made for each load; the old one is only released through destroy.
        nativeAd = new TPNative(context, adId, false);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo info, TPBaseAd tpBaseAd) {
                try {
                    // eCPM comes from ecpmExact when the precision is "exact", else from ecpm;
                    // parse failures are ignored so that the load is still reported.
                    if ("exact".equals(info.ecpmPrecision)) {
                        reportEcpm(Double.parseDouble(info.ecpmExact));
                    } else {
                        reportEcpm(Double.parseDouble(info.ecpm));
                    }
                } catch (Exception ex) {
                    // no-op.
                }
                // The id stays marked until impression, a show failure or destroy.
                platform.addLoadedAd(adId);
                reportLoaded();
            }

            @Override
            public void onAdLoadFailed(TPAdError error) {
                //广告加载失败
                int errorCode = error.getErrorCode();
                AdLog.errorTagged(tag, "failedToReceiveAd = errorCode:" + errorCode);
                // The SDK code is reported next to the fixed -1001.
                reportLoadFail(-1001, errorCode, "failedToReceiveAd");
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                //广告展示
                clearLoadedAd();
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
            public void onAdShowFailed(TPAdError error, TPAdInfo info) {
                //广告展示失败
                clearLoadedAd();

            }


        });

        nativeAd.loadAd();

    }


    @Override
    public boolean showAd(NativeAdView nativeAdView) {
        // Both the view's context and a loaded ad are needed; a new renderer is built for every
        // show.
        if(nativeAdView.getContext() != null && nativeAd != null){
            TradPlusNativeRender tradPlusNativeRender = new TradPlusNativeRender(nativeAd);
            // The result is true once the SDK's showAd call returns without throwing.
            boolean isSuccess = tradPlusNativeRender.renderAd(nativeAdView);
            if(isSuccess){
                reportShow();
                reportPaid();
            }else {
                // A render failure is reported with -2002 under code 3.
                AdReportHelper.report(22, 3,
                        -2002, 0,
                        tag + " | render error");
            }
            return isSuccess;
        }
        // The view context is checked first, so when both are missing only the null context is
        // reported.
        if(nativeAdView.getContext() == null) {
            AdReportHelper.report(22, 3,
                    -2002, 0,
                    tag + " | nativeAdView.getContext() == null");
        }else {
            AdReportHelper.report(22, 3,
                    -2002, 0,
                    tag + " | nativeAd == null");
        }
        // Reached only on a failed precondition; the id is freed so that loading can be tried
        // again.
        clearLoadedAd();
        return false;
    }

    private void clearLoadedAd() {
        AdPlatform adPlatform = AdManager.getInstance().getAd(22);
        if ((adPlatform instanceof TradPlusPlatform)) {
            final TradPlusPlatform platform = (TradPlusPlatform) adPlatform;
            platform.removeLoadedAd(adId);
        }
    }

    @Override
    public void destroy() {
        if(nativeAd != null){
            nativeAd.onDestroy();
            nativeAd = null;
        }
        clearLoadedAd();
    }


}
