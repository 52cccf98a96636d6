/*
 * Loads a Pangle banner sized by the strategy, records its bid price when the SDK supplies one,
 * and places the banner view into a caller's ViewGroup. After a load, setBidEcpm reads the price
 * from the ad's media extra info and, for a positive price, reports the eCPM and stores a
 * BidResult with a PangleBannerBidCallback in the AdDataInfo taken from the extras, so the auction
 * can later call win or loss on this ad. The loaded ad lives in bannerAd, which showAd reads and
 * destroy releases.
 */
package com.fenrovio.android.multi.sdk.pangle;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsBanner;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import com.fenrovio.android.multi.admanager.AdTaskRunner;
import app.ad.report.AdReportHelper;

import java.util.Map;

public class PangleBanner extends AdsBanner<PAGBannerAd> {
    private PAGBannerAd bannerAd;

    public PangleBanner(AdEventListener listener) {
        super(listener);
    }

    @Override
    public void destroy() {
        // Destruction is posted to AdTaskRunner instead of run inline, and the finally block
        // clears the field even when the SDK's destroy throws.
        AdTaskRunner.post(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    try {
                        bannerAd.destroy();
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    } finally {
                        bannerAd = null;
                    }
                }
            }
        });
    }

    @Override
    public void loadWithParams(final String payLoad, final int strategy, Map<String, Object> extras) {
        AdLog.debug2(tag, "load : " + payLoad);
        AdDataInfo dataInfo = null;
        try {
            // A null map or a value of another type throws here and is swallowed, so dataInfo
            // stays null and setBidEcpm can still report the eCPM but attaches no bid info.
            dataInfo = (AdDataInfo) extras.get("arg_ad_data_info");
        }catch (Exception ignored) {}
        final AdDataInfo finalDataInfo = dataInfo;
        // Strategy 1001 requests a 320x50 banner; every other value requests 300x250.
        PAGBannerAd.loadAd(
                payLoad,
                new PAGBannerRequest(strategy == 1001 ?
                        PAGBannerSize.BANNER_W_320_H_50 : PAGBannerSize.BANNER_W_300_H_250),
                new PAGBannerAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                AdLog.debug2(tag, "LoadFail : " + payLoad
                        + " | code : " + code
                        + " | message : " + message);
                reportLoadFail(-1001, code, message);
            }

            @Override
            public void onAdLoaded(Object ad) {
                PAGBannerAd rawAd = (PAGBannerAd) ad;
                // The price is recorded before the ad is stored and reportLoaded fires, so any bid
                // info is in place when listeners hear of the load.
                setBidEcpm(rawAd, finalDataInfo);
                bannerAd = rawAd;
                reportLoaded();
                AdLog.debug2(tag, "LoadSuccess : " + payLoad);
            }
        });
    }

    private void setBidEcpm(PAGBannerAd ad, AdDataInfo dataInfo) {
        if (ad != null && ad.getMediaExtraInfo() != null) {
            double defaultPrice = 0.0;
            Double extraPrice = 0.0;
            try {
                // A missing key gives null and a non-Double value throws and is ignored; both end
                // as a price of 0.0.
                extraPrice = (Double) ad.getMediaExtraInfo().get("price");
            } catch (Exception ignored) {}
            // Any price below 1e-10 counts as no price; a price of 1.25 instead leads to
            // reportEcpm(1.25) and a 1.25 USD BidResult.
            double price = extraPrice != null ? extraPrice.doubleValue() : defaultPrice;
            // 没有价格时视为非Bidding广告单元
            if (price < 1e-10) {
                AdLog.info2("Pangle Banner \u975eBidding\u5e7f\u544a\u5355\u5143 ===========================");
            } else {
                reportEcpm(price);
                if (dataInfo != null) {
                    dataInfo.setBidInfo(new BidResult(price, "USD", "", new PangleBannerBidCallback(this, ad)));
                }
            }
        } else {
            AdLog.info2("Pangle Banner \u975eBidding\u5e7f\u544a\u5355\u5143 ===========================");
        }
    }

    @Override
    public void loadWithBid(String payLoad, int strategy, BidResult bidResult) {
        // bidResult is not passed on and the null extras leave no AdDataInfo, so this path may
        // report an eCPM but never attaches bid info.
        loadWithParams(payLoad, strategy, null);
    }

    @Override
    public boolean showAd(ViewGroup adLayout) {
        if (bannerAd == null) {
            AdReportHelper.reportFailure(
                    6,
                    1,
                    -2002,
                    0,
                    tag + "mAdView = null");
            return false;
        }
        bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
            @Override
            public void onAdShowed() {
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
        // Show and paid are reported here as the view is attached, not from onAdShowed, which is
        // left empty.
        reportShow();
        reportPaid();
        // Clearing the container first leaves exactly one banner view in it.
        adLayout.removeAllViews();
        adLayout.addView(bannerAd.getBannerView());
        return true;
    }

    private final String tag = PangleBanner.class.getSimpleName();

    @Override
    public String getPlatformName() {
        return null;
    }
}
