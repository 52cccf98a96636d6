/*
 * Loads AdMob rewarded ads for the framework's reward slot. loadWithParams posts to the main
 * thread and calls RewardedAd.load with the app context. The success callback keeps the ad,
 * attaches a paid listener and an AdMobRewardedShowCallback, logs the mediation adapter and
 * reports the load. The show callback sets rewardedAd to null once the ad appears, so
 * getPlatformName sees null after a show.
 */
package com.fenrovio.android.multi.sdk.admob;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.RewardAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import ads.sdk.context.AppContextHolder;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * AdMob Reward 激励广告
 */
public class AdMobRewardedAd extends RewardAdPlatform<RewardedAd> {

    /**
     * Package-private, like rewardedAd, so AdMobRewardedShowCallback can log under this tag and
     * clear the ad.
     */
    final String logTag = AdMobRewardedAd.class.getSimpleName();
    RewardedAd rewardedAd;
    /**
     * Main-looper handler; loads are posted here so the SDK call runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public AdMobRewardedAd(AdEventListener eventListener) {
        super(eventListener);
    }

    @Override
    public void loadWithBid(final String adId, BidResult bidResult) {

    }

    @Override
    public String getPlatformName() {
        // Returns the mediation adapter class name of the held ad, or null when nothing is loaded,
        // the response info is absent, or reading it throws.
        if (rewardedAd == null) {
            AdLog.isDebugEnabled();
            return null;
        }
        if (rewardedAd.getResponseInfo() == null) {
            AdLog.isDebugEnabled();
            return null;
        }
        try {
            String name = rewardedAd.getResponseInfo().getMediationAdapterClassName();
            AdLog.isDebugEnabled();
            return name;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void loadWithParams(final String adId, Map<String, Object> params) {
        // Load on the main thread
        handler.post(new Runnable() {
            @Override
            public void run() {
                AdRequest adRequest = new AdRequest.Builder().build();

                RewardedAd.load(AppContextHolder.getInstance().getContext(),
                        adId,
                        adRequest,
                        new AdMobRewardedLoadCallback(AdMobRewardedAd.this) {

                            @Override
                            public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
                                // The base callback runs first, then the failure is logged and
                                // reported with -1001 and the SDK error code.
                                super.onAdFailedToLoad(loadAdError);
                                AdLog.errorTagged(logTag, "onAdFailedToLoad errorMsg = " + loadAdError.toString());
                                reportLoadFail(-1001, loadAdError.getCode(), "AdMob no msg,  onAdFailedToLoad errorMsg = " + loadAdError.toString());
                            }

                            @Override
                            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                                super.onAdLoaded(rewardedAd);
                                // The new ad replaces any earlier one. Both listeners are attached
                                // before reportLoaded, so a show started in answer to that report
                                // already has them.
                                AdMobRewardedAd.this.rewardedAd = rewardedAd;
                                // Inside this callback, 'this' is the load callback instance, not
                                // the outer ad wrapper.
                                AdMobRewardedAd.this.rewardedAd.setOnPaidEventListener(new RewardedPaidListener(this));
                                // Set the ad event callback.
                                AdMobRewardedAd.this.rewardedAd.setFullScreenContentCallback(new AdMobRewardedShowCallback(AdMobRewardedAd.this, adId));

                                try {
                                    if (AdMobRewardedAd.this.rewardedAd.getResponseInfo() == null) {
                                        AdLog.debug2(logTag,"onAdLoaded success. Mediation:null");
                                    } else {
                                        AdLog.debug2(logTag,"onAdLoaded success. Mediation:" + AdMobRewardedAd.this.rewardedAd.getResponseInfo().getMediationAdapterClassName());
                                    }
                                } catch (Exception e) {
                                    AdLog.debug2(logTag,"onAdLoaded success Exception. "+e.getMessage());
                                    e.printStackTrace();
                                }

                                // Reached even when reading the mediation name threw, because that
                                // catch only logs.
                                reportLoaded();
                            }
                        });
            }
        });

    }

    @Override
    public void destroy() {
        // Only drops the reference; nothing else is released here.
        if (rewardedAd != null) {
            rewardedAd = null;
        }
    }
}
