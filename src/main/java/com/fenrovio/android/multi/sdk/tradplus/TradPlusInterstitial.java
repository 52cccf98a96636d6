/*
 * Wraps a TPInterstitial for the full-screen ad contract. loadWithParams checks the shared
 * TradPlusPlatform (platform 22), refuses an id already in its loaded set, then builds the
 * interstitial, attaches a result listener and a per-layer listener, and starts loading. The
 * result callbacks become the base class's report calls, with show and paid reported on
 * impression. An id enters the loaded set on load and leaves it on a video error, on close, on a
 * failed show or on destroy. showAd displays the ad only when the SDK says it is ready.
 */
package com.fenrovio.android.multi.sdk.tradplus;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import ads.sdk.core.AdManager;
import app.ad.report.AdReportHelper;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdPlatform;
import com.fenrovio.android.multi.ad.view.impl.FullScreenAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;
import com.tradplus.ads.open.interstitial.TPInterstitial;

import ads.sdk.context.AppContextHolder;

import java.util.Map;

public class TradPlusInterstitial extends FullScreenAdPlatform<TPInterstitial> {

    private final String tag = TradPlusInterstitial.class.getSimpleName();
    /**
     * Package-private, replaced on each load and set to null by destroy; showAd treats null as
     * nothing to show.
     */
    TPInterstitial interstitialAd;

    /**
     * Id of the latest load, recorded before any early return so clearLoadedAd frees the right
     * entry.
     */
    private String adId = "";

    public TradPlusInterstitial(AdEventListener adEventListener) {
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
        // A platform 22 entry that is not a TradPlusPlatform, including a null lookup result,
        // fails the load with -1008 before any SDK object is made.
        AdPlatform adPlatform = AdManager.getInstance().getAd(22);
        if (!(adPlatform instanceof TradPlusPlatform)) {
            reportLoadFail(-1008, 0, "load interstitial exception, " +
                    "platformId = 22error : adPlatform error adId : " + adId);
            return;
        }

        final TradPlusPlatform platform = (TradPlusPlatform) adPlatform;
        // An id still in the shared set, whether it was loaded here or by another TradPlus
        // wrapper, fails this load with -1014.
        if (platform.isAdLoaded(adId)) {
            AdLog.debug2(tag, " ad has loaded adId : " + adId);
            reportLoadFail(-1014, 0,
                    "load interstitial exception, " +
                            "platformId = 22error : ad has loaded adId : " + adId);
            return;
        }

        Context context = AppContextHolder.getInstance().getContext();
        interstitialAd = new TPInterstitial(context, adId, false);
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onAdLoaded(TPAdInfo info) {
                try {
                    // ecpmExact is used when the precision is "exact" and ecpm otherwise; parse
                    // errors are swallowed so a load without a usable price is still reported.
                    if ("exact".equals(info.ecpmPrecision)) {
                        reportEcpm(Double.parseDouble(info.ecpmExact));
                    } else {
                        reportEcpm(Double.parseDouble(info.ecpm));
                    }
                } catch (Exception ex) {
                    // no-op.
                }
                // The id is added before reportLoaded and stays in the set until close, a video
                // error, a failed show or destroy.
                platform.addLoadedAd(adId);
                reportLoaded();
            }

            @Override
            public void onAdFailed(TPAdError error) {
                //广告加载失败
                int errorCode = error.getErrorCode();
                AdLog.errorTagged(tag, "failedToReceiveAd = errorCode:" + errorCode);
                // The SDK error code is passed on next to the fixed -1001.
                reportLoadFail(-1001, errorCode, "failedToReceiveAd");
            }

            @Override
            public void onAdVideoError(TPAdInfo info, TPAdError error) {
                //视频资源加载失败
                clearLoadedAd();
                // A video error frees the id and goes straight to AdReportHelper with -2002, code
                // 2 and the SDK's code and message, not through reportLoadFail.
                AdReportHelper.report(
                        22,
                        2,
                        -2002,
                        error.getErrorCode(),
                        tag + " | " + error.getErrorMsg());
            }

            @Override
            public void onAdImpression(TPAdInfo info) {
                //广告展示
                reportShow();
                // Show and paid are both reported at impression time, not when showAd is called.
                reportPaid();
            }

            @Override
            public void onAdClicked(TPAdInfo info) {
                //广告被点击;
                reportClick();
            }

            @Override
            public void onAdClosed(TPAdInfo info) {
                //广告被关闭
                clearLoadedAd();
                reportClose();
            }

        });

        // The per-layer and bidding callbacks report nothing; they only read fields of their
        // arguments.
        interstitialAd.setAllAdLoadListener(new LoadAdEveryLayerListener() {
            @Override
            public void onAdAllLoaded(boolean isComplete) {
                //广告各层加载结束
            }

            @Override
            public void oneLayerLoadStart(TPAdInfo info) {
                //某一层开始加载广告
            }

            @Override
            public void oneLayerLoaded(final TPAdInfo info) {
                //某一层加载成功
                String adSourceName = info.adSourceName;
            }

            @Override
            public void oneLayerLoadFailed(final TPAdError error, TPAdInfo info) {
                //某一层加载失败
                String adSourceName = info.adSourceName;
                error.getErrorCode();
                error.getErrorMsg();
            }

            @Override
            public void onAdStartLoad(String s) {

            }

            @Override
            public void onBiddingStart(TPAdInfo info) {
                //竞价开始
            }

            @Override
            public void onBiddingEnd(TPAdInfo info, TPAdError error) {
                //竞价结束
            }

        });

        // Loading starts only after both listeners are attached.
        interstitialAd.loadAd();
    }

    @Override
    public boolean showAd(@Nullable Activity activity) {
        if (interstitialAd != null) {
            // A ready ad is shown and true is returned; a missing or not-ready ad is reported with
            // -2002 and code 2, then the code below frees the id.
            if (interstitialAd.isReady()) {
                interstitialAd.showAd(activity, "");
                return true;
            }else{
                AdReportHelper.report(22, 2,
                        -2002, 0,
                        tag + " | interstitialAd is not ready");
            }
        }else{
            AdReportHelper.report(22, 2,
                    -2002, 0,
                    tag + " | interstitialAd = null");
        }
        // Reached only when nothing was shown, so the id is freed and a new load can run.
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
        if(interstitialAd != null){
            interstitialAd.onDestroy();
            interstitialAd = null;
        }
        clearLoadedAd();
    }


}
