/*
 * Loads Bigo reward video ads for the mediation layer. When the loaded ad carries a positive bid
 * price, it attaches a BidResult to the request's AdDataInfo. loadWithParams starts an
 * asynchronous load, and its listener stores the ad in loadedAd and reports either loaded or a
 * load failure. destroy releases that ad.
 */
package com.fenrovio.android.multi.sdk.bigo;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.RewardAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import java.util.Map;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

public class BigoRewardVideoAd extends RewardAdPlatform<RewardVideoAd> {

    /**
     * Set only by the load callback and cleared by destroy.
     */
    private RewardVideoAd loadedAd;

    private final String logTag = BigoRewardVideoAd.class.getSimpleName();

    public BigoRewardVideoAd(AdEventListener listener) {
        super(listener);
    }

    @Override
    public void destroy() {
        if (loadedAd != null) {
            loadedAd.destroy();
            loadedAd = null;
        }
    }

    @Override
    public void loadWithParams(String providerId, Map<String, Object> paramMap) {
        AdDataInfo dataInfo = null;
        try {
            // A missing map, a missing key or a value of the wrong type leaves dataInfo null, and
            // bid attachment is then skipped.
            if (paramMap != null) {
                dataInfo = (AdDataInfo) paramMap.get("arg_ad_data_info");
            }
        } catch (Exception ignored) {
        }
        // providerId is used directly as the Bigo slot id.
        RewardVideoAdRequest request = new RewardVideoAdRequest.Builder().withSlotId(providerId).build();
        final AdDataInfo finalAdDataInfo = dataInfo;
        RewardVideoAdLoader loader = new RewardVideoAdLoader.Builder().withAdLoadListener(new AdLoadListener() {

            @Override
            public void onAdLoaded(@NonNull Ad ad) {
                // Casting null yields null, so the null check below still covers a missing ad.
                RewardVideoAd rewardVideoAd = (RewardVideoAd) ad;
                if (rewardVideoAd == null || rewardVideoAd.getBid() == null) {
                    AdLog.error2("Bigo 激励 非Bidding广告单元 ===========================");
                } else {
                    double cpm = rewardVideoAd.getBid().getPrice();
                    // Prices below 1e-10, such as 0.0, are treated as a non-bidding unit, so no
                    // eCPM is reported and no BidResult is attached.
                    if (cpm < 1e-10) {
                        AdLog.error2("Bigo 激励 非Bidding广告单元 ===========================");
                    } else {
                        reportEcpm(cpm);
                        if (finalAdDataInfo != null) {
                            BidResult bidResult = new BidResult(cpm, "USD", "", new BigoRewardBidListener(BigoRewardVideoAd.this,
                                    rewardVideoAd));
                            finalAdDataInfo.setBidInfo(bidResult);
                        }
                    }
                }
                // Reached on every path, so non-bidding ads are still stored and reported as
                // loaded.
                loadedAd = rewardVideoAd;
                reportLoaded();
            }

            @Override
            public void onError(@NonNull AdError adError) {
                final int errorCode = adError.getCode();
                AdLog.errorTagged(logTag, "failedToReceiveAd = errorCode:" + errorCode);
                // The SDK's error code goes in as the second argument, next to the fixed -1001.
                reportLoadFail(-1001, errorCode, "failedToReceiveAd");
            }
        }).build();
        loader.loadAd(request);
    }

    @Override
    public void loadWithBid(String providerId, BidResult bidResult) {

    }

    @Override
    public String getPlatformName() {
        return null;
    }
}
