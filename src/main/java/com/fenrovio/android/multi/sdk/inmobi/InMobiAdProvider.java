/*
 * Factory that the ad manager uses to build InMobi adapters for each ad format and to name the
 * show handler that runs bidding. Banners, interstitials, natives and rewarded ads each get an
 * adapter constructed around the caller's event listener. Splash and app-open requests, and the
 * bid token and win, lose and report URL builders, return null here. Each call to a create method
 * builds a new adapter with no state shared between calls.
 */
package com.fenrovio.android.multi.sdk.inmobi;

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

public class InMobiAdProvider extends AdPlatformFactory {

    @Override
    public void initSdk(Application application) {

    }


    @Override
    public AdsBanner<?> createBanner(AdEventListener listener) {
        return new InMobiBannerAd(listener);
    }

    @Override
    public FullScreenAdPlatform<?> createInterstitial(AdEventListener listener) {
        return new InmobiInterstitialAdapter(listener);
    }

    /**
     * A null result here is what the factory's callers receive for a splash request on this
     * platform.
     */
    @Override
    public SplashAdPlatform<?> createSplash(AdEventListener listener) {
        return null;
    }

    @Override
    public NativeAdPlatform<?> createNative(ExtendedAdEventListener listener) {
        return new InmobiNativeAdapter(listener);
    }

    @Override
    public AdsAppOpen<?> createAppOpen(AdEventListener listener) {
        return null;
    }

    /**
     * Rewarded requests are served by InMobiInterstitialAd, which extends RewardAdPlatform and
     * drives an InMobiInterstitial.
     */
    @Override
    public RewardAdPlatform<?> createReward(AdEventListener listener) {
        return new InMobiInterstitialAd(listener);
    }

    @Override
    public String buildBidToken(String template, AdDataInfo adDataInfo, double cpmUSDFactor) {
        return null;
    }

    @Override
    public String buildWinUrl(String template, AdDataInfo adDataInfo, double cpmUSDFactor) {
        return null;
    }

    @Override
    public String buildLoseUrl(String template, AdDataInfo adDataInfo, double cpmUSDFactor, BidLoseReason bidLoseReason) {
        return null;
    }

    @Override
    public String buildReportUrl(String s) {
        return null;
    }

    /**
     * The handler class named here is the type whose instances the bid listeners in this package
     * take as their first constructor argument.
     */
    @Override
    public Class<? extends AdShowHandler> getShowHandlerClass() {
        return InmobiC2sBidder.class;
    }
}
