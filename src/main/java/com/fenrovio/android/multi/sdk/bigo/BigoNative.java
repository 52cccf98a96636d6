/*
 * Wraps a Bigo native ad. loadWithParams requests the ad, records its bid price when one is given
 * and keeps the loaded NativeAd. showAd attaches interaction callbacks and hands the ad to
 * BigoNativeAdRenderer for the given NativeAdView, and the render result decides both the return
 * value and whether show and paid are reported. Video creatives get their mute state set during
 * showAd. destroy releases the stored ad and clears it.
 */
package com.fenrovio.android.multi.sdk.bigo;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.ExtendedAdEventListener;
import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.nativeadrender.NativeAdView;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import ads.sdk.core.AdSdk;
import app.ad.report.AdReportHelper;

import java.util.Map;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.VideoController;

/**
 * 原生形式封装
 */
public class BigoNative extends NativeAdPlatform<NativeAd> {

    private NativeAd nativeAd;
    private final String logTag = BigoNative.class.getSimpleName();

    public BigoNative(ExtendedAdEventListener mAdEventListener) {
        super(mAdEventListener);
    }

    @Override
    public void destroy() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public void loadWithParams(String adId, final Map<String, Object> params) {
        AdDataInfo data = null;
        try {
            if (params != null) {
                // If the value is not an AdDataInfo, the cast failure is swallowed and the ad
                // loads without bid info.
                data = (AdDataInfo) params.get("arg_ad_data_info");
            }
        } catch (Exception e) {
        }
        final AdDataInfo dataInfo = data;
        final String slotId = adId;

        NativeAdRequest request = new NativeAdRequest.Builder()
                .withSlotId(slotId)
                .build();

        NativeAdLoader loader = new NativeAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener() {

                    @Override
                    public void onError(@NonNull AdError adError) {
                        int errorCode = adError.getCode();
                        AdLog.errorTagged(logTag, "failedToReceiveAd = errorCode:" + errorCode);
                        // Load failures are only reported; the stored ad is left as it was.
                        reportLoadFail(-1001, errorCode,
                                "failedToReceiveAd");
                    }

                    @Override
                    public void onAdLoaded(@NonNull Ad ad) {
                        NativeAd nativeAd = (NativeAd) ad;
                        // A missing bid, or a price below 1e-10, is logged as non-bidding. A price
                        // such as 2.5 is reported as ECPM and, with dataInfo present, attached as
                        // a 2.5 USD BidResult tied to this NativeAd.
                        if (nativeAd != null && nativeAd.getBid() != null) {
                            double price = nativeAd.getBid().getPrice();
                            if (price < 0.0000000001) {
                                AdLog.error2("Bigo 原生 非Bidding广告单元 ===========================");
                            } else {
                                reportEcpm(price);
                                if (dataInfo != null) {
                                    BigoNativeBidListener bidListener = new BigoNativeBidListener(BigoNative.this, nativeAd);
                                    BidResult bidResult = new BidResult(price, "USD", "",
                                            bidListener);
                                    dataInfo.setBidInfo(bidResult);
                                }
                            }

                        } else {
                            AdLog.error2("Bigo 原生 非Bidding广告单元 ===========================");
                        }
                        // Stored on both bid paths, before reportLoaded.
                        BigoNative.this.nativeAd = nativeAd;
                        reportLoaded();
                    }
                }).build();
        loader.loadAd(request);
    }

    @Override
    public boolean showAd(NativeAdView nativeAdView) {

        // nativeAdView must be non-null because getContext is called on it first. A missing
        // context or a missing ad skips rendering and reports which one failed.
        if (nativeAdView.getContext() != null && nativeAd != null) {

            nativeAd.setAdInteractionListener(new AdInteractionListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdError(@NonNull AdError adError) {
                    AdReportHelper.report(19, 3,
                            -2002, adError.getCode(), logTag + " | " + adError.getMessage());
                }

                @Override
                public void onAdClicked() {
                    reportClick();
                }

                @Override
                public void onAdClosed() {
                    reportClose();
                }

                // Impressions are not counted here; show and paid are reported only after a
                // successful render below.
                @Override
                public void onAdImpression() {
                }
            });

            BigoNativeAdRenderer layoutRender = new BigoNativeAdRenderer(nativeAd);
            // renderInto runs on the calling thread, unlike the posted shows of the other formats,
            // and its boolean becomes the return value of showAd.
            boolean isSuccess = layoutRender.renderInto(nativeAdView);
            // Video creatives are muted according to AdSdk.isAdEnabled(), whether or not the
            // render succeeded.
            if (nativeAd.getCreativeType() == NativeAd.CreativeType.VIDEO) {
                VideoController controller = nativeAd.getVideoController();
                if (controller != null) {
                    controller.mute(AdSdk.isAdEnabled());
                }
            }
            if (isSuccess) {
                reportShow();
                reportPaid();
            } else {
                AdReportHelper.report(19, 3,
                        -2002, 0, logTag + " | render error");
            }

            return isSuccess;
        } else {
            // The context check comes first, so a missing ad together with a missing context is
            // reported as a context failure.
            if (nativeAdView.getContext() == null) {
                AdReportHelper.report(19, 3,
                        -2002, 0, logTag + " | nativeAdView.getContext() == null");
            } else {
                AdReportHelper.report(19, 3,
                        -2002, 0, logTag + " | nativeAd == null");
            }
            return false;
        }
    }

    @Override
    public void loadWithBid(String s, BidResult bidResult) {

    }

    @Override
    public String getPlatformName() {
        return null;
    }
}
