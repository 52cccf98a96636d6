/*
 * Loads and shows a Mintegral interstitial, either with a normal load or from a bid token. Each
 * load creates a new handler and wraps it in an InterstitialHandlerHolder, which is stored for
 * showAd. It also attaches an InterstitialListener that points back to this object and sets video
 * mute from AdSwitch before loading. showAd only delegates to the holder, while load, show, click
 * and close events arrive through the listener. destroy drops the holder and finishes an SDK
 * activity that is left on top.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.FullScreenAdPlatform;
import com.fenrovio.android.multi.admanager.ActivityTracker;
import com.fenrovio.android.multi.bid.BidResult;
import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

import ads.sdk.context.AppContextHolder;
import ads.sdk.core.AdSwitch;
import app.ad.report.AdReportHelper;
import outlined.base.app.util.ContextProvider;

import java.util.Map;

public class MintegralInterstitial extends FullScreenAdPlatform<InterstitialHandlerHolder> {

    /**
     * Also read by InterstitialListener for its log lines.
     */
    static final String TAG = "l";

    /**
     * Replaced on every load and set before loading starts. showAd returns true whenever this is
     * non-null, whether or not the load has finished.
     */
    private InterstitialHandlerHolder interstitialHolder;

    public MintegralInterstitial(
            AdEventListener listener) {
        super(listener);
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public void loadWithParams(final String adUnitId, Map<String, Object> extraParams) {
        Context context = AppContextHolder.getInstance().getContext();
        MBNewInterstitialHandler handler = new MBNewInterstitialHandler(context, "", adUnitId);
        interstitialHolder = new InterstitialHandlerHolder(handler);

        // set listener
        handler.setInterstitialVideoListener(new InterstitialListener(MintegralInterstitial.this));

        // set video mute
        if (AdSwitch.getInstance().isEnabled()) {
            handler.playVideoMute(1);
        } else {
            handler.playVideoMute(2);
        }

        handler.load();
    }

    @Override
    public void loadWithBid(final String adUnitId, BidResult bidResult) {
        Context context = AppContextHolder.getInstance().getContext();

        MBBidNewInterstitialHandler handler = new MBBidNewInterstitialHandler(context, "", adUnitId);
        interstitialHolder = new InterstitialHandlerHolder(handler);

        // set listener
        handler.setInterstitialVideoListener(new InterstitialListener(MintegralInterstitial.this));

        // set video mute
        if (AdSwitch.getInstance().isEnabled()) {
            handler.playVideoMute(1);
        } else {
            handler.playVideoMute(2);
        }

        // The bid response message is the token passed to loadFromBid.
        handler.loadFromBid(bidResult.getMessage());

    }

    @Override
    public boolean showAd(@Nullable Activity activity) {
        // A null holder means no load has run since creation or since destroy. In that case this
        // reports platform 14, type 2 and code -2002.
        if (this.interstitialHolder == null) {
            AdReportHelper.report(
                    14,
                    2,
                    -2002,
                    0,
                    ContextProvider.appendToString(new StringBuilder(), TAG, " | mInterstitialAd = null"));
            return false;
        }

        this.interstitialHolder.showAd();
        return true;
    }

    @Override
    public void destroy() {
        if (this.interstitialHolder != null) {
            this.interstitialHolder = null;
        }

        // close an mBridge activity that is still open
        Activity topActivity = ActivityTracker.getInstance().getTopThirdPartyActivity();
        if (topActivity != null) {
            String clzName = topActivity.getClass().getName();
            // Matches on the package name inside the class name, so any SDK activity on top is
            // finished, not only an interstitial one.
            if (clzName.contains("com.mbridge.msdk")) {
                // The isFinishing check prevents a second finish and a second reportClose for the
                // same activity.
                if (!topActivity.isFinishing()) {
                    topActivity.finish();
                    this.reportClose();
                }
            }
        }
    }
}
