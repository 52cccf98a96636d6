/*
 * Loads AdMob rewarded interstitial ads and serves them through the framework's splash slot, which
 * AdMobAdFactory.createSplash fills with this class. loadWithParams posts to the main thread and
 * calls RewardedInterstitialAd.load. On success it stores the ad, attaches a paid listener and an
 * AdMobRewardedInterstitialShowCallback, logs the mediation adapter and reports the load. That
 * show callback sets rewardedInterstitialAd to null once the ad appears, so each loaded ad is held
 * for one show.
 */
package com.fenrovio.android.multi.sdk.admob;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.SplashAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import ads.sdk.context.AppContextHolder;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * AdMob 插屏激励广告
 */
public class AdMobRewardedInterstitialAd extends SplashAdPlatform<RewardedInterstitialAd> {

    /**
     * Left package-private, like the ad field, for the show callback, which logs with it and
     * clears the ad.
     */
    final String logTag = AdMobRewardedInterstitialAd.class.getSimpleName();
    RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Main-looper handler; the load is posted here so the SDK call runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    public AdMobRewardedInterstitialAd(AdEventListener eventListener) {
        super(eventListener);
    }

    @Override
    public void loadWithBid(final String adId, BidResult bidResult) {

    }

    @Override
    public String getPlatformName() {
        // Gives the mediation adapter class name of the held ad, or null with no ad, no response
        // info, or an exception while reading it.
        if (rewardedInterstitialAd == null) {
            AdLog.isDebugEnabled();
            return null;
        }
        if (rewardedInterstitialAd.getResponseInfo() == null) {
            AdLog.isDebugEnabled();
            return null;
        }
        try {
            String name = rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName();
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
                // A plain request is built for each load; the params map is not read.
                AdRequest adRequest = new AdRequest.Builder().build();

                RewardedInterstitialAd.load(AppContextHolder.getInstance().getContext(),
                        adId,
                        adRequest,
                        new AdMobRewardedInterstitialLoadCallback(AdMobRewardedInterstitialAd.this) {

                            @Override
                            public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
                                // The base callback runs first; the failure is then logged and
                                // reported as -1001 with the SDK error code and text.
                                super.onAdFailedToLoad(loadAdError);
                                AdLog.errorTagged(logTag, "onAdFailedToLoad errorMsg = " + loadAdError.toString());
                                reportLoadFail(-1001, loadAdError.getCode(), "AdMob no msg,  onAdFailedToLoad errorMsg = " + loadAdError.toString());

                            }

                            @Override
                            public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
                                super.onAdLoaded(rewardedInterstitialAd);
                                // Overwrites any earlier ad. The paid listener and show callback
                                // are set before reportLoaded, so a show that follows the report
                                // finds them in place.
                                AdMobRewardedInterstitialAd.this.rewardedInterstitialAd = rewardedInterstitialAd;

                                // Here 'this' is the anonymous load callback, not the outer
                                // wrapper.
                                AdMobRewardedInterstitialAd.this.rewardedInterstitialAd.setOnPaidEventListener(new RewardedInterstitialPaidListener(this));

                                // adId is captured so a show failure can report which unit failed.
                                AdMobRewardedInterstitialAd.this.rewardedInterstitialAd.setFullScreenContentCallback(new AdMobRewardedInterstitialShowCallback(AdMobRewardedInterstitialAd.this, adId));

                                try {
                                    if (AdMobRewardedInterstitialAd.this.rewardedInterstitialAd.getResponseInfo() == null) {
                                        AdLog.debug2(logTag,"onAdLoaded success. Mediation:null");
                                    } else {
                                        AdLog.debug2(logTag,"onAdLoaded success. Mediation:" + AdMobRewardedInterstitialAd.this.rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName());
                                    }
                                } catch (Exception e) {
                                    AdLog.debug2(logTag,"onAdLoaded success Exception. "+e.getMessage());
                                    e.printStackTrace();
                                }

                                // Reached even if reading the mediation name threw, since that
                                // catch only logs.
                                reportLoaded();
                            }
                        });
            }
        });

    }

    @Override
    public void destroy() {
        // Only drops the reference to the loaded ad.
        if (rewardedInterstitialAd != null) {
            rewardedInterstitialAd = null;
        }
    }

}
