/*
 * Maps each ad format request to a Max platform wrapper and hands it the caller's listener, so the
 * wrapper reports its events back through that listener. Banner, interstitial, native and rewarded
 * requests each get a new wrapper instance. App open and splash requests return null. The bid
 * token builder, the show handler class and the win, lose and report URL builders also return
 * null, so this factory offers no bidding path. initSdk does nothing.
 */
package com.fenrovio.android.multi.sdk.max;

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

public class MaxAdFactory extends AdPlatformFactory {

    @Override
    public AdsBanner<?> createBanner(AdEventListener listener) {
        return new MaxBannerPlatform(listener);
    }

    /**
     * Returns null instead of a platform object. createSplash does the same.
     */
    @Override
    public AdsAppOpen<?> createAppOpen(AdEventListener listener) {
        return null;
    }

    @Override
    public FullScreenAdPlatform<?> createInterstitial(AdEventListener listener) {
        return new MaxInterstitialPlatform(listener);
    }

    @Override
    public NativeAdPlatform<?> createNative(ExtendedAdEventListener listener) {
        return new MaxNativePlatform(listener);
    }

    @Override
    public SplashAdPlatform<?> createSplash(AdEventListener listener) {
        return null;
    }

    @Override
    public RewardAdPlatform<?> createReward(AdEventListener listener) {
        return new MaxRewardedPlatform(listener);
    }

    /**
     * Returns null for any input, so no bid token is produced for Max.
     */
    @Override
    public String buildBidToken(String name, AdDataInfo dataInfo, double price) {
        return null;
    }

    /**
     * Returns null, so there is no AdShowHandler class to create for this platform.
     */
    @Override
    public Class<? extends AdShowHandler> getShowHandlerClass() {
        return null;
    }

    @Override
    public String buildLoseUrl(String name, AdDataInfo dataInfo, double price, BidLoseReason reason) {
        return null;
    }

    @Override
    public String buildWinUrl(String name, AdDataInfo dataInfo, double price) {
        return null;
    }

    @Override
    public String buildReportUrl(String url) {
        return null;
    }

    @Override
    public void initSdk(Application context) {

    };
}
