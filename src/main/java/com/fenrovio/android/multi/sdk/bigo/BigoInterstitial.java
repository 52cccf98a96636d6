/*
 * Wraps a Bigo interstitial. loadWithParams requests the ad, records its bid price when one is
 * given and keeps the loaded InterstitialAd. showAd attaches interaction callbacks and posts the
 * full-screen show. Load, click, impression, paid and close events go to the base class report
 * methods, and show failures go to AdReportHelper. showAd needs an earlier successful load, and
 * destroy releases the stored ad and clears it.
 */
package com.fenrovio.android.multi.sdk.bigo;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.FullScreenAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import com.fenrovio.android.multi.admanager.AdTaskRunner;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import app.ad.report.AdReportHelper;

import java.util.Map;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

/**
 * 插页形式封装
 */
public class BigoInterstitial extends FullScreenAdPlatform<InterstitialAd> {

    private final String logTag = BigoInterstitial.class.getSimpleName();
    private InterstitialAd interstitialAd;

    public BigoInterstitial(AdEventListener mAdEventListener) {
        super(mAdEventListener);
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            // Clearing the reference makes a later showAd report a failure instead of touching the
            // destroyed ad, and it makes a pending posted show skip.
            interstitialAd = null;
        }
    }

    @Override
    public void loadWithParams(String adId, final Map<String, Object> params) {
        AdDataInfo data = null;
        // A params map without a valid AdDataInfo yields no bid info, because cast failures are
        // swallowed.
        try {
            if (params != null) {
                data = (AdDataInfo) params.get("arg_ad_data_info");
            }
        } catch (Exception e) {
        }
        final AdDataInfo dataInfo = data;
        final String slotId = adId;

        InterstitialAdRequest request = new InterstitialAdRequest.Builder()
                .withSlotId(slotId)
                .build();

        InterstitialAdLoader loader = new InterstitialAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener() {

                    @Override
                    public void onError(@NonNull AdError adError) {
                        int errorCode = adError.getCode();
                        AdLog.errorTagged(logTag, "failedToReceiveAd = errorCode:" + errorCode);
                        // Only the failure is reported. The interstitialAd field is not touched,
                        // so it keeps whatever an earlier load stored.
                        reportLoadFail(-1001, errorCode, "failedToReceiveAd");
                    }

                    @Override
                    public void onAdLoaded(@NonNull Ad ad) {
                        InterstitialAd interstitialAd = (InterstitialAd) ad;
                        // A price of 0, or any price under 1e-10, marks a non-bidding unit. A
                        // price of 0.8 is reported as ECPM and, when dataInfo is present, set as a
                        // 0.8 USD BidResult.
                        if (interstitialAd != null && interstitialAd.getBid() != null) {
                            double price = interstitialAd.getBid().getPrice();
                            if (price < 0.0000000001) {
                                AdLog.error2("Bigo 插页 非Bidding广告单元 ===========================");
                            } else {
                                reportEcpm(price);
                                if (dataInfo != null) {
                                    BigoInterstitialBidListener bidListener = new BigoInterstitialBidListener(BigoInterstitial.this, interstitialAd);
                                    BidResult bidResult = new BidResult(price, "USD", "",
                                            bidListener);
                                    dataInfo.setBidInfo(bidResult);
                                }
                            }
                        } else {
                            AdLog.error2("Bigo 插页 非Bidding广告单元 ===========================");
                        }

                        // Stored whatever the bid outcome, before reportLoaded.
                        BigoInterstitial.this.interstitialAd = interstitialAd;
                        reportLoaded();
                    }
                }).build();

        loader.loadAd(request);
    }

    @Override
    public boolean showAd(@Nullable Activity activity) {

        if (interstitialAd != null) {
            interstitialAd.setAdInteractionListener(new AdInteractionListener() {
                @Override
                public void onAdOpened() {
                }

                @Override
                public void onAdError(@NonNull AdError adError) {
                    AdReportHelper.report(19, 2,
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

                @Override
                public void onAdImpression() {
                    // Show and paid are counted at the impression, not when the show is posted.
                    reportShow();
                    reportPaid();
                }
            });
        }
        if (interstitialAd != null) {
            AdTaskRunner.post(() -> {
                // Reads the field once into a local, so the null check and show() see the same
                // object even if destroy clears the field before the task runs.
                InterstitialAd ad = interstitialAd;
                if (ad != null) {
                    ad.show();
                }
            });
            // True means only that the show was scheduled. Display errors arrive later through
            // onAdError.
            return true;
        } else {
            AdReportHelper.report(19, 2,
                    -2002, 0, logTag + " | interstitialAd = null");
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
