package com.fenrovio.android.multi.sdk.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.FullScreenAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Map;

import ads.sdk.context.AppContextHolder;

/**
 * AdMob interstitial. Loads run on the main thread (AdMob requires it); the result arrives through
 * AdMobInterstitialLoadCallback, the show events through AdMobInterstitialShowCallback.
 */
public class AdMobInterstitialAd extends FullScreenAdPlatform<InterstitialAd> {

    final String logTag = AdMobInterstitialAd.class.getSimpleName();
    /** Set by the load callback; cleared when shown (an interstitial shows once) and by destroy. */
    InterstitialAd interstitialAd;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AdMobInterstitialAd(AdEventListener eventListener) {
        super(eventListener);
    }

    @Override
    public void loadWithParams(final String adId, Map<String, Object> params) {
        handler.post(() -> InterstitialAd.load(AppContextHolder.getInstance().getContext(), adId,
                new AdRequest.Builder().build(), new AdMobInterstitialLoadCallback(this, adId)));
    }

    @Override
    public void loadWithBid(String adId, BidResult bidResult) {
        // AdMob takes part in no server or client bidding here
    }

    /** Returns false and reports -2002 when there is no ad or no activity. */
    @Override
    public boolean showAd(@Nullable Activity activity) {
        if (interstitialAd == null || activity == null) {
            reportError(-2002, 0, logTag + (interstitialAd == null ? " | interstitialAd = null" : " | activity = null"));
            return false;
        }
        InterstitialAd ad = interstitialAd;
        interstitialAd = null;
        ad.show(activity);
        return true;
    }

    @Override
    public void destroy() {
        interstitialAd = null;
    }

    /** The mediation adapter that filled the ad, or null. */
    @Override
    public String getPlatformName() {
        if (interstitialAd == null || interstitialAd.getResponseInfo() == null) {
            AdLog.isDebugEnabled();
            return null;
        }
        try {
            return interstitialAd.getResponseInfo().getMediationAdapterClassName();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
