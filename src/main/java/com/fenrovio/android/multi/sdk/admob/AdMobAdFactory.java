/*
 * Maps each ad format the framework asks for to its AdMob implementation. Every create method
 * builds a fresh wrapper bound to the listener it is given, so one factory can serve many
 * placements without shared state. The splash slot is filled by the rewarded interstitial wrapper,
 * and native ads take the extended listener type. SDK start-up, the show handler class and the
 * bidding and URL builders do no work here: initSdk is empty and the rest return null.
 */
package com.fenrovio.android.multi.sdk.admob;

import android.app.Application;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsAppOpen;
import com.fenrovio.android.multi.ad.view.impl.AdsBanner;
import com.fenrovio.android.multi.ad.view.impl.ExtendedAdEventListener;
import com.fenrovio.android.multi.ad.view.impl.FullScreenAdPlatform;
import com.fenrovio.android.multi.ad.view.impl.NativeAdPlatform;
import com.fenrovio.android.multi.ad.view.impl.RewardAdPlatform;
import com.fenrovio.android.multi.ad.view.impl.SplashAdPlatform;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;
import com.fenrovio.android.multi.ad.view.show.AdShowHandler;
import com.fenrovio.android.multi.bid.BidLoseReason;

/**
 * AdMob 广告形式工厂
 */
public class AdMobAdFactory extends AdPlatformFactory {

    /**
     * Empty body, so no AdMob setup runs when the framework calls this.
     */
    @Override
    public void initSdk(Application context) {
    }

    @Override
    public Class<? extends AdShowHandler> getShowHandlerClass() {
        return null;
    }

    @Override
    public FullScreenAdPlatform<?> createInterstitial(AdEventListener eventListener) {
        return new AdMobInterstitialAd(eventListener);
    }

    @Override
    public RewardAdPlatform<?> createReward(AdEventListener eventListener) {
        return new AdMobRewardedAd(eventListener);
    }

    @Override
    public AdsBanner<?> createBanner(AdEventListener eventListener) {
        return new AdMobBannerAd(eventListener);
    }

    @Override
    public NativeAdPlatform<?> createNative(ExtendedAdEventListener eventListener) {
        return new AdMobNativeAd(eventListener);
    }

    @Override
    public SplashAdPlatform<?> createSplash(AdEventListener eventListener) {
        // Splash requests get a rewarded interstitial, not an app-open ad; createAppOpen below is
        // the app-open path.
        return new AdMobRewardedInterstitialAd(eventListener);
    }

    @Override
    public AdsAppOpen<?> createAppOpen(AdEventListener eventListener) {
        return new AdMobAppOpen(eventListener);
    }

    @Override
    public String buildBidToken(String adId, AdDataInfo adDataInfo, double floor) {
        // Returns null for the token, and each URL builder below does the same whatever ad id,
        // price or reason is passed in.
        return null;
    }

    @Override
    public String buildReportUrl(String adId) {
        return null;
    }

    @Override
    public String buildWinUrl(String adId, AdDataInfo adDataInfo, double secPrice) {
        return null;
    }

    @Override
    public String buildLoseUrl(String adId, AdDataInfo adDataInfo, double secPrice, BidLoseReason reason) {
        return null;
    }
}
