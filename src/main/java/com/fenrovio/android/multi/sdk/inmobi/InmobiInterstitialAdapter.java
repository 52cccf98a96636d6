/*
 * Loads and shows a full-screen InMobi interstitial for the ad framework, reporting events through
 * the FullScreenAdPlatform base. An ad comes either from a direct load by ad id, with
 * InmobiInterstitialLoadListener as its listener, or from an InMobiInterstitial already held in a
 * BidResult, which gets an InmobiInterstitialBidListener. Both paths store the ad in
 * interstitialAd, which showAd later displays in a task posted through AdTaskRunner.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.view.impl.FullScreenAdPlatform;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.bid.BidResult;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import com.fenrovio.android.multi.admanager.AdTaskRunner;
import app.ad.report.AdReportHelper;
import ad.util.CommonUtils;
import ads.sdk.context.AppContextHolder;

import java.util.Map;

public class InmobiInterstitialAdapter extends FullScreenAdPlatform<InMobiInterstitial> {

    static final String TAG = "w";

    public InmobiInterstitialAdapter(AdEventListener listener) {
        super(listener);
    }

    private InterstitialAdEventListener listener;
    private InMobiInterstitial interstitialAd;

    /**
     * Dropping the references to the ad and the listener makes a later showAd find no ad and
     * return false.
     */
    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
        listener = null;
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public void loadWithParams(final String adId, Map<String, Object> params) {
        AdTaskRunner.post(new Runnable() {
            @Override
            public void run() {
                // The ad is built from the application-wide context held by AppContextHolder, not
                // from an Activity.
                Context context = AppContextHolder.getInstance().getContext();
                interstitialAd = new InMobiInterstitial(context, CommonUtils.parseLongSafe(adId),
                        new InmobiInterstitialLoadListener(InmobiInterstitialAdapter.this));
                interstitialAd.load();
            }
        });
    }

    @Override
    public void loadWithBid(String adId, BidResult bidResult) {
        // The bid result must carry an InMobiInterstitial under the key bidAd; otherwise the load
        // fails at once with code -1012 and nothing is posted.
        if (bidResult.getExtra("bidAd") == null || !(bidResult.getExtra("bidAd") instanceof InMobiInterstitial)) {
            reportLoadFail(-1012, -1, "inmobi load with bid error, load failed");
            return;
        }
        AdTaskRunner.post(new Runnable() {
            @Override
            public void run() {
                interstitialAd = (InMobiInterstitial) bidResult.getExtra("bidAd");
                listener = new InmobiInterstitialBidListener(InmobiInterstitialAdapter.this);
                interstitialAd.setListener((InmobiInterstitialBidListener) listener);
                // This calls load on the preload manager of the ad taken from the bid, rather than
                // creating a new InMobiInterstitial.
                interstitialAd.getPreloadManager().load();
            }
        });
    }

    @Override
    public boolean showAd(@Nullable Activity activity) {
        // Returns true as soon as the show is posted, before it happens; the task checks
        // interstitialAd again because destroy may clear it in between.
        if (interstitialAd != null) {
            AdTaskRunner.post(new Runnable() {
                @Override
                public void run() {
                    if (interstitialAd != null) {
                        interstitialAd.show();
                    }
                }
            });
            return true;
        } else if (activity != null) {
            AdReportHelper.reportEvent(13, 2, -2002, 0, TAG + " | interstitialAd = null");

        } else {
            AdReportHelper.reportEvent(13, 2, -2002, 0, TAG + " | activity = null");
        }

        return false;
    }
}
