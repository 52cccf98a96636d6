/*
 * Builds the Bigo implementation for each ad format the mediation layer asks for, wrapping the
 * caller's listener in it. App-open, banner, interstitial, native and reward requests each get
 * their matching Bigo class. Splash creation, the bid-token and win, lose and report URL builders,
 * and the show-handler lookup all return null. initSdk does nothing; Bigo SDK start-up happens in
 * BigoAdPlatform.doInit, whose getShowClass names this factory.
 */
package com.fenrovio.android.multi.sdk.bigo;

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

public class BigoAdFactory extends AdPlatformFactory {

    @Override
    public void initSdk(Application application) {
    }

    @Override
    public AdsAppOpen<?> createAppOpen(AdEventListener adEventListener) {
        return new BigoAppOpen(adEventListener);
    }

    /**
     * Callers get null here, so they must handle the case where no splash platform is produced for
     * Bigo.
     */
    @Override
    public SplashAdPlatform<?> createSplash(AdEventListener adEventListener) {
        return null;
    }

    @Override
    public AdsBanner<?> createBanner(AdEventListener adEventListener) {
        return new BigoBanner(adEventListener);
    }

    @Override
    public FullScreenAdPlatform<?> createInterstitial(AdEventListener adEventListener) {
        return new BigoInterstitial(adEventListener);
    }

    /**
     * This is the only format that takes ExtendedAdEventListener rather than AdEventListener, so
     * BigoNative receives the richer callback type.
     */
    @Override
    public NativeAdPlatform<?> createNative(ExtendedAdEventListener adEventListener) {
        return new BigoNative(adEventListener);
    }

    @Override
    public RewardAdPlatform<?> createReward(AdEventListener adEventListener) {
        return new BigoRewardVideoAd(adEventListener);
    }

    /**
     * Returns null for every ad type and data info, so no bid token comes from this factory. Bid
     * prices come from the loaded ad's own bid instead (see BigoRewardVideoAd.loadWithParams).
     */
    @Override
    public String buildBidToken(String adType, AdDataInfo adDataInfo, double cpmUSDFactor) {
        return null;
    }

    @Override
    public String buildWinUrl(String adType, AdDataInfo adDataInfo, double cpmUSDFactor) {
        return null;
    }

    @Override
    public String buildLoseUrl(String adType, AdDataInfo adDataInfo, double cpmUSDFactor, BidLoseReason bidLoseReason) {
        return null;
    }

    @Override
    public String buildReportUrl(String adType) {
        return null;
    }

    @Override
    public Class<? extends AdShowHandler> getShowHandlerClass() {
        return null;
    }
}
