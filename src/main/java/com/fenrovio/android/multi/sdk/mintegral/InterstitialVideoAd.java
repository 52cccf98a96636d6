/*
 * Serves the splash slot with an SDK interstitial video ad. Each load builds a fresh SDK handler,
 * either plain or bid-based, and wraps it in an InterstitialVideoHandle that destroy later uses.
 * It also attaches an InterstitialVideoCallback, which turns SDK events into the base class's
 * report calls. The listener is attached before the load starts, so the load result reaches the
 * callback.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.content.Context;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.SplashAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

import ads.sdk.context.AppContextHolder;

import java.util.Map;

public class InterstitialVideoAd extends SplashAdPlatform<InterstitialVideoHandle> {
    private InterstitialVideoHandle handle;

    static final String TAG = "v";

    public InterstitialVideoAd(AdEventListener listener) {
        super(listener);
    }

    @Override
    public void destroy() {
        // The null check makes a second destroy, or a destroy before any load, do nothing;
        // otherwise the listener is detached through the handle and the handle is dropped.
        if (handle != null) {
            handle.clearListener(null);
            handle = null;
        }
    }

    @Override
    public void loadWithParams(String adUnitId, Map<String, Object> map) {
        AdLog.debug2(TAG, "load : " + adUnitId);
        // The placement id is passed as an empty string and only the unit id identifies the ad;
        // each call replaces the stored handle.
        final Context context = AppContextHolder.getInstance().getContext();
        MBInterstitialVideoHandler mediaVideoHandler = new MBInterstitialVideoHandler(context, "", adUnitId);
        handle = new InterstitialVideoHandle(mediaVideoHandler);
        mediaVideoHandler.setInterstitialVideoListener(new InterstitialVideoCallback(this));
        mediaVideoHandler.load();
    }

    @Override
    public void loadWithBid(String adUnitId, BidResult bidResult) {
        // bidResult must be non-null, since its message is read for this log line before the load.
        AdLog.debug2(TAG, "loadWithBid : " + adUnitId + " | payLoad : " + bidResult.getMessage());
        final Context context = AppContextHolder.getInstance().getContext();
        MBBidInterstitialVideoHandler mediaVideoHandler = new MBBidInterstitialVideoHandler(context, "", adUnitId);
        handle = new InterstitialVideoHandle(mediaVideoHandler);
        mediaVideoHandler.setInterstitialVideoListener(new InterstitialVideoCallback(this));
        // The bid payload carried in the message is what the SDK loads, rather than a fresh
        // request for the unit id.
        mediaVideoHandler.loadFromBid(bidResult.getMessage());
    }

    @Override
    public String getPlatformName() {
        return null;
    }
}
