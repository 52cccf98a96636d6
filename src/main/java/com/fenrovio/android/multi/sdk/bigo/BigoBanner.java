/*
 * Wraps a Bigo banner. loadWithParams picks the banner size from the position id, requests the ad
 * and keeps the loaded BannerAd, recording its bid price when it has one. showAd attaches
 * interaction callbacks and adds the ad's view to the caller's container. The adSize field links
 * the two steps, since showAd uses it to choose the view height. Load results and events go
 * through the base class report methods, and show failures go to AdReportHelper.
 */
package com.fenrovio.android.multi.sdk.bigo;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsBanner;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import com.fenrovio.android.multi.admanager.AdTaskRunner;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import app.ad.report.AdReportHelper;
import ad.util.DebugFlags;

import java.util.Map;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

/**
 * Banner形式封装
 */
public class BigoBanner extends AdsBanner<BannerAd> {
    private final String logTag = BigoBanner.class.getSimpleName();
    /**
     * Chosen in loadWithParams and read by showAd to pick the view height: 250dp for
     * MEDIUM_RECTANGLE and 50dp for anything else.
     */
    private AdSize adSize;
    private BannerAd bannerAd;

    public BigoBanner(AdEventListener mAdEventListener) {
        super(mAdEventListener);
    }

    @Override
    public void destroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public void loadWithParams(String adId, int positionId, final Map<String, Object> params) {
        AdDataInfo data = null;
        // Any failure reading the AdDataInfo is swallowed and leaves dataInfo null, so the banner
        // still loads, only without bid info.
        try {
            if (params != null) {
                data = (AdDataInfo) params.get("arg_ad_data_info");
            }
        } catch (Exception e) {
        }
        final AdDataInfo dataInfo = data;
        final String slotId = adId;

        // Position 1002 requests a medium rectangle; every other position requests a standard
        // banner.
        if (positionId == 1002) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else {
            adSize = AdSize.BANNER;
        }

        BannerAdRequest request = new BannerAdRequest.Builder().withSlotId(slotId)
                .withAdSizes(adSize).build();

        BannerAdLoader loader = new BannerAdLoader.Builder().withAdLoadListener(new AdLoadListener() {

            @Override
            public void onError(@NonNull AdError adError) {
                int errorCode = adError.getCode();
                reportLoadFail(-1001, errorCode,
                        "failedToReceiveAd:adId:" + slotId);
            }

            @Override
            public void onAdLoaded(@NonNull Ad ad) {
                BannerAd bannerAd = (BannerAd) ad;
                // A missing bid, or a price under 1e-10, is logged as non-bidding. Otherwise the
                // price is reported as ECPM and, if dataInfo exists, attached as a USD BidResult
                // tied to this BannerAd.
                if (bannerAd != null && bannerAd.getBid() != null) {
                    double price = bannerAd.getBid().getPrice();
                    if (price < 0.0000000001) {
                        AdLog.error2("Bigo Banner 非Bidding广告单元 ===========================");
                    } else {
                        reportEcpm(price);
                        if (dataInfo != null) {
                            BigoBannerBidListener bidListener = new BigoBannerBidListener(BigoBanner.this, bannerAd);
                            BidResult bidResult = new BidResult(price, "USD", "",
                                    bidListener);
                            dataInfo.setBidInfo(bidResult);
                        }
                    }

                } else {
                    AdLog.error2("Bigo Banner 非Bidding广告单元 ===========================");
                }
                // Stored whatever the bid outcome, and before reportLoaded, so showAd can run as
                // soon as the load is reported.
                BigoBanner.this.bannerAd = bannerAd;
                reportLoaded();
            }
        }).build();

        loader.loadAd(request);
    }

    @Override
    public boolean showAd(final ViewGroup container) {

        if (bannerAd != null) {
            bannerAd.setAdInteractionListener(new AdInteractionListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdError(@NonNull AdError adError) {
                    AdReportHelper.report(19, 1,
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

                // Left empty, so show and paid are counted in the posted task below instead.
                @Override
                public void onAdImpression() {
                }

            });
        }

        if (bannerAd != null && bannerAd.adView() != null) {
            // The add is posted, and both conditions are checked again inside, because the ad may
            // be destroyed or its view gone before the task runs. showAd has already returned true
            // by then. Show and paid are reported just before the view is added, with height 250dp
            // for a medium rectangle and 50dp otherwise.
            AdTaskRunner.post(() -> {
                if (bannerAd != null && bannerAd.adView() != null) {
                    reportShow();
                    reportPaid();

                    if (adSize == AdSize.MEDIUM_RECTANGLE) {
                        container.addView(bannerAd.adView(), new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, DebugFlags.dp(250.0f)));
                    } else {
                        container.addView(bannerAd.adView(), new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, DebugFlags.dp(50.0f)));
                    }
                }
            });
        } else {
            // Reached when no ad is loaded or when the loaded ad has no view.
            AdReportHelper.report(19, 1,
                    -2002, 0, logTag + " | interstitialAd = null");
            return false;
        }
        return true;
    }

    @Override
    public void loadWithBid(String adId, int positionId, BidResult bidResult) {
    }

    @Override
    public String getPlatformName() {
        return null;
    }
}
