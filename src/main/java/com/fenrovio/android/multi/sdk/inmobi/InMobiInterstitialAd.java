/*
 * Rewarded-ad adapter built on InMobi's full-screen interstitial. A plain load builds a new
 * interstitial from the ad unit id on the task executor and loads it, while a bid load takes the
 * interstitial already fetched during bidding, attaches an InMobiInterstitialListener and loads it
 * through the SDK's preload manager. The tag field is shared with that listener for logging.
 * destroy drops the reference to the interstitial.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import android.content.Context;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.RewardAdPlatform;
import com.fenrovio.android.multi.bid.BidResult;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import ads.sdk.context.AppContextHolder;
import com.fenrovio.android.multi.admanager.AdTaskRunner;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import ad.util.CommonUtils;

import java.util.Map;

public class InMobiInterstitialAd extends RewardAdPlatform<InMobiInterstitial> {
    /**
     * Read by InMobiInterstitialListener as its log tag.
     */
    final String tag = InMobiInterstitialAd.class.getSimpleName();
    /**
     * Kept only on the bid path; the plain load path passes its listener to the interstitial
     * constructor instead.
     */
    private InterstitialAdEventListener listener;
    private InMobiInterstitial interstitial;

    public InMobiInterstitialAd(AdEventListener adEventListener) {
        super(adEventListener);
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public void destroy() {
        if (interstitial != null) {
            interstitial = null;
        }
    }

    @Override
    public void loadWithParams(String adUnitId, Map<String, Object> adExtra) {
        // Unlike the banner adapter, this work is handed to TaskExecutor rather than posted to the
        // main looper.
        TaskExecutor.execute(() -> {
            Context context = AppContextHolder.getInstance().getContext();
            // Each load replaces the current interstitial reference.
            interstitial = new InMobiInterstitial(context, CommonUtils.parseLongSafe(adUnitId), new InmobiRewardedListener(this));
            interstitial.load();
        });
    }

    @Override
    public void loadWithBid(String adUnitId, BidResult bidResult) {
        // A missing or wrongly typed extra fails at once on the calling thread, before anything is
        // handed to the executor.
        if (bidResult.getExtra("bidAd") == null || !(bidResult.getExtra("bidAd") instanceof InMobiInterstitial)) {
            reportLoadFail(-1012, -1, "inmobi load with bid error, load failed");
        } else {
            TaskExecutor.execute(() -> {
                // This is the interstitial that InterstitialBidListener or
                // SecondaryInterstitialBidListener attached under the "bidAd" key.
                interstitial = (InMobiInterstitial) bidResult.getExtra("bidAd");
                InMobiInterstitialListener interstitialAdEventListener = new InMobiInterstitialListener(this);
                listener = interstitialAdEventListener;
                interstitial.setListener(interstitialAdEventListener);
                // Loads through the preload manager that the bid fetch was made with, instead of
                // calling load() on the interstitial.
                interstitial.getPreloadManager().load();
            });
        }
    }
}
