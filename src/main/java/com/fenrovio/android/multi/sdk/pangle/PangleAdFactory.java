/*
 * Supplies the Pangle adapters for the shared ad framework. Each create method builds a new loader
 * bound to the caller's listener, for app-open, banner, interstitial, native and rewarded formats.
 * Splash, the show handler, the bid token and the report, win and loss URL builders all return
 * null, and SDK setup does nothing, so callers that rely on those hooks get no Pangle-specific
 * behaviour.
 */
package com.fenrovio.android.multi.sdk.pangle;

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

public class PangleAdFactory extends AdPlatformFactory {


    @Override
    public AdsAppOpen<?> createAppOpen(AdEventListener adEventListener) {
        // A fresh instance is built on every call and the factory keeps no reference to it, so the
        // caller owns its lifetime and its destroy call.
        return new PangleAppOpenAd(adEventListener);
    }

    @Override
    public AdsBanner<?> createBanner(AdEventListener adEventListener) {
        return new PangleBanner(adEventListener);
    }

    @Override
    public FullScreenAdPlatform<?> createInterstitial(AdEventListener adEventListener) {
        return new PangleInterstitial(adEventListener);
    }

    @Override
    public NativeAdPlatform<?> createNative(ExtendedAdEventListener adEventListener) {
        // Native is the only format here that takes the extended listener, which the native base
        // class constructor requires.
        return new PangleNativeLoader(adEventListener);
    }

    @Override
    public RewardAdPlatform<?> createReward(AdEventListener adEventListener) {
        return new PangleRewardedLoader(adEventListener);
    }

    @Override
    public String buildReportUrl(String log) {
        // Null means no report URL is produced for this platform.
        return null;
    }


    @Override
    public SplashAdPlatform<?> createSplash(AdEventListener adEventListener) {
        return null;
    }

    @Override
    public String buildBidToken(String template, AdDataInfo adDataInfo, double cpmUSDFactor) {
        return null;
    }

    @Override
    public Class<? extends AdShowHandler> getShowHandlerClass() {
        return null;
    }

    @Override
    public String buildLoseUrl(String entry, AdDataInfo adDataInfo, double winPrice, BidLoseReason reason) {
        return null;
    }

    @Override
    public String buildWinUrl(String entry, AdDataInfo adDataInfo, double winPrice) {
        return null;
    }

    /**
     * Left empty, so no Pangle SDK initialisation happens through this hook.
     */
    @Override
    public void initSdk(Application application) {

    }
}
