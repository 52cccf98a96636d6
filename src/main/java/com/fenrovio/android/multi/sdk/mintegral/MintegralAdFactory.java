/*
 * Supplies a new adapter for each ad format and fills the auction macros in bid tokens and win and
 * lose notification URLs. Each create method binds the given listener to a fresh adapter; the
 * splash format is served by the interstitial video adapter. The token, win and lose builders
 * share one substitution. ${AUCTION_PRICE} and ${MIN_BID_TO_WIN} both receive the price, and
 * ${AUCTION_LOSS} receives 0 for tokens and wins or a reason code for losses.
 */
package com.fenrovio.android.multi.sdk.mintegral;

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

public class MintegralAdFactory extends AdPlatformFactory {

    @Override
    public void initSdk(Application application) {

    }

    @Override
    public AdsAppOpen<?> createAppOpen(AdEventListener listener) {
        return new MintegralAppOpen(listener);
    }

    @Override
    public AdsBanner<?> createBanner(AdEventListener listener) {
        return new MintegralBanner(listener);
    }

    @Override
    public FullScreenAdPlatform<?> createInterstitial(AdEventListener listener) {
        return new MintegralInterstitial(listener);
    }

    @Override
    public NativeAdPlatform<?> createNative(ExtendedAdEventListener listener) {
        return new MintegralNative(listener);
    }

    @Override
    public RewardAdPlatform<?> createReward(AdEventListener listener) {
        return new MintegralRewardVideo(listener);
    }

    @Override
    public SplashAdPlatform<?> createSplash(AdEventListener listener) {
        // Splash requests are handled by the interstitial video adapter, not by a dedicated splash
        // type.
        return new InterstitialVideoAd(listener);
    }

    @Override
    public String buildBidToken(String rawToken, AdDataInfo dataInfo,double price) {
        // A null token yields null, and dataInfo is not consulted.
        if (rawToken == null) {
            return null;
        }
        // The price is written with Double.toString. For example, 1.5 becomes "1.5" and 3 becomes
        // "3.0", while values below 0.001 or at least 10^7 switch to exponent form, such as 0.0005
        // becoming "5.0E-4". Macros that are absent leave the text unchanged.
        String bidPayload = rawToken
                .replace("${AUCTION_PRICE}", Double.toString(price))
                .replace("${MIN_BID_TO_WIN}",Double.toString(price))
                .replace("${AUCTION_LOSS}", Integer.toString(0));
        return bidPayload;
    }

    @Override
    public String buildReportUrl(String rawUrl) {
        return null;
    }

    @Override
    public String buildWinUrl(String rawUrl, AdDataInfo dataInfo, double price) {
        if (rawUrl == null) {
            return null;
        }
        // Same substitution as the bid token. A URL holding "${AUCTION_PRICE}" at price 2.25 comes
        // back with "2.25" in its place and with ${AUCTION_LOSS} set to 0.
        String winUrl = rawUrl
                .replace("${AUCTION_PRICE}", Double.toString(price))
                .replace("${MIN_BID_TO_WIN}",Double.toString(price))
                .replace("${AUCTION_LOSS}", Integer.toString(0));
        return winUrl;
    }

    @Override
    public String buildLoseUrl(String rawUrl, AdDataInfo dataInfo, double winningPrice, BidLoseReason reason) {
        if (rawUrl == null) {
            return null;
        }
        // loss reason code reported in ${AUCTION_LOSS}
        int reasonCode;
        // Only two reasons get their own codes; every other value, including a null reason, falls
        // through to 2. For example, LOST_TO_HIGHER_BIDDER at winningPrice 0.8 fills in "0.8" for
        // both price macros and "102" for the loss macro.
        if (reason == BidLoseReason.LOST_TO_HIGHER_BIDDER) {
            reasonCode = 102;
        } else if (reason == BidLoseReason.AD_LOAD_FAIL) {
            reasonCode = 9;
        } else {
            reasonCode = 2;
        }
        String loseUrl = (rawUrl
                .replace("${AUCTION_PRICE}", Double.toString(winningPrice))
                .replace("${MIN_BID_TO_WIN}",Double.toString(winningPrice))
                .replace("${AUCTION_LOSS}", Integer.toString(reasonCode)));
        return loseUrl;
    }

    @Override
    public Class<? extends AdShowHandler> getShowHandlerClass() {
        return MintegralBidder.class;
    }
}
