/*
 * Loads a Pangle rewarded ad for a placement. When the SDK reports a positive price, it attaches a
 * USD bid to the framework's ad data so the auction can report a win or loss to that ad. Outcomes
 * go to the framework through reportLoaded, reportLoadFail and reportEcpm. The loaded ad is held
 * in a field that destroy clears.
 */
package com.fenrovio.android.multi.sdk.pangle;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.RewardAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import java.util.Map;

public class PangleRewardedLoader extends RewardAdPlatform<PAGRewardedAd> {

    /**
     * Assigned on each load callback, including a null ad.
     */
    private PAGRewardedAd rewardedAd;

    public PangleRewardedLoader(AdEventListener adEventListener) {
        super(adEventListener);
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public void destroy() {
        if (rewardedAd != null) {
            rewardedAd = null;
        }
    }

    @Override
    public void loadWithParams(String placementId, Map<String, Object> map) {
        AdDataInfo adDataInfo = null;
        try {
            // The ad data comes from the "arg_ad_data_info" map entry. A missing map or entry, or
            // a failed cast, leaves it null and skips bid registration.
            adDataInfo = map != null ?
                    (AdDataInfo) map.get("arg_ad_data_info") : null;
        } catch (Exception ignore) {

        }
        final AdDataInfo finalAdDataInfo = adDataInfo;
        PAGRewardedAd.loadAd(placementId, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
            @Override
            public void onAdLoaded(PAGRewardedAd ad) {

                if (ad != null && ad.getMediaExtraInfo() != null) {
                    Double ecpm = 0.0;
                    try {
                        // A price that is not a Double leaves ecpm at 0.0 through the catch. A
                        // missing key gives null, which is treated as 0.0 below.
                        ecpm = (Double) ad.getMediaExtraInfo().get("price");
                    } catch (Exception ignore) {

                    }
                    double price = ecpm != null ? ecpm : 0.0;
                    // Below 1e-10 the unit is treated as non-bidding and only an error is logged.
                    // A price of 0.8, by contrast, reports an ecpm of 0.8 and sets a bid of 0.8
                    // USD.
                    if (price < 0.0000000001) {
                        AdLog.error2("Pangle 激励 非Bidding广告单元 ===========================");
                    } else {
                        PangleRewardedLoader.this.reportEcpm(price);
                        if (finalAdDataInfo != null) {
                            finalAdDataInfo.setBidInfo(new BidResult(price, "USD", "",
                                    new PangleRewardedBidCallback(PangleRewardedLoader.this, ad)));
                        }
                    }
                } else {
                    AdLog.error2("Pangle 激励 非Bidding广告单元 ===========================");
                }

                rewardedAd = ad;
                // Unlike the native loader, a null ad here is only reported as loaded, with no
                // later failure report.
                reportLoaded();
            }

            @Override
            public void onError(int code, String message) {
                // The first argument is a fixed framework code; the SDK's code and message are
                // passed through unchanged.
                reportLoadFail(-1001, code, message);
            }
        });
    }


    @Override
    public void loadWithBid(String adPlacementKey, BidResult bidResult) {
        // The bid result is ignored, and loading without a map means no bid info is attached on
        // this path.
        loadWithParams(adPlacementKey, null);
    }


}
