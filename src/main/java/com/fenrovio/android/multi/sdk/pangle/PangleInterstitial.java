/*
 * Loads and shows a Pangle interstitial and, when the SDK supplies a price, enters it into the
 * framework's auction. After a load, setBidEcpm reads the price from the ad's media extra info,
 * reports it as eCPM and, if the extras held an AdDataInfo, stores a BidResult whose
 * PangleInterstitialBidCallback later reports the auction result back on this ad. The loaded ad
 * sits in interstitialAd for showAd, and destroy only drops the reference.
 */
package com.fenrovio.android.multi.sdk.pangle;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.FullScreenAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import app.ad.report.AdReportHelper;

import java.util.Map;

public class PangleInterstitial extends FullScreenAdPlatform<PAGInterstitialAd> {

    public PangleInterstitial(AdEventListener listener) {
        super(listener);
    }

    private PAGInterstitialAd interstitialAd;

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    @Override
    public void loadWithParams(final String payLoad, Map<String, Object> extras) {
        AdDataInfo dataInfo = null;
        try {
            // A null extras map or a value of another type throws and is swallowed, leaving
            // dataInfo null, so the eCPM can still be reported but no bid info is attached.
            dataInfo = (AdDataInfo) extras.get("arg_ad_data_info");
        }catch (Exception ignored) {}
        final AdDataInfo finalDataInfo = dataInfo;
        PAGInterstitialAd.loadAd(payLoad, new PAGInterstitialRequest(), new PAGInterstitialAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                reportLoadFail(-1001, code, message);
            }

            @Override
            public void onAdLoaded(Object ad) {
                PAGInterstitialAd rawAd = (PAGInterstitialAd) ad;
                // Runs before the ad is stored and reportLoaded fires, so any bid info exists by
                // the time the load is announced.
                setBidEcpm(rawAd, finalDataInfo);
                interstitialAd = rawAd;
                reportLoaded();
            }
        });
    }

    private void setBidEcpm(PAGInterstitialAd ad, AdDataInfo dataInfo) {
        if (ad != null && ad.getMediaExtraInfo() != null) {
            double defaultPrice = 0.0;
            Double extraPrice = 0.0;
            try {
                // A missing key yields null and a non-Double value throws and is ignored; both
                // fall back to 0.0 below.
                extraPrice = (Double) ad.getMediaExtraInfo().get("price");
            } catch (Exception ignored) {}
            // Prices below 1e-10, including the 0.0 fallback, skip reporting; a price of 0.8
            // instead leads to reportEcpm(0.8) and a 0.8 USD BidResult.
            double price = extraPrice != null ? extraPrice.doubleValue() : defaultPrice;
            // 没有价格时视为非Bidding广告单元
            if (price < 1e-10) {
                AdLog.info2("Pangle \u63d2\u9875 \u975eBidding\u5e7f\u544a\u5355\u5143 ===========================");
            } else {
                reportEcpm(price);
                if (dataInfo != null) {
                    dataInfo.setBidInfo(new BidResult(price, "USD", "", new PangleInterstitialBidCallback(this, ad)));
                }
            }
        } else {
            AdLog.info2("Pangle \u63d2\u9875 \u975eBidding\u5e7f\u544a\u5355\u5143 ===========================");
        }
    }

    @Override
    public void loadWithBid(String payLoad, BidResult bidResult) {
        // The bid result is dropped and null extras are passed, so a bid load behaves like a plain
        // load without an AdDataInfo.
        loadWithParams(payLoad, null);
    }

    @Override
    public boolean showAd(@Nullable Activity activity) {
        // Both null cases return false with the same codes (6, 2, -2002, 0), told apart only by
        // the message.
        if (interstitialAd == null || activity == null) {
            if(interstitialAd == null){
                AdReportHelper.reportFailure(
                        6,
                        2,
                        -2002,
                        0,
                        tag + " | tTFullScreenVideoAd = null");
            }else{
                AdReportHelper.reportFailure(
                        6,
                        2,
                        -2002,
                        0,
                        tag + " | activity = null");
            }
            return false;
        }

        // The listener is attached before show() so this instance gets the show, click and dismiss
        // events; show and paid are both reported on onAdShowed.
        interstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
            @Override
            public void onAdShowed() {
                reportShow();
                reportPaid();
            }
            @Override
            public void onAdClicked() {
                reportClick();
            }

            @Override
            public void onAdDismissed() {
                reportClose();
            }
        });
        interstitialAd.show(activity);
        return true;
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    private final String tag = PangleInterstitial.class.getSimpleName();
}
