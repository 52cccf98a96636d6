// Stand-in for the Mintegral SDK (com.mbridge.msdk): no network; ads load at once as blank placeholders.
package com.mbridge.msdk.interstitialvideo.out;

import android.content.Context;

import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

/** Loads at once; show opens the blank full-screen ad, and back closes it. */
public class MBInterstitialVideoHandler {
    private final MBridgeIds ids;
    private InterstitialVideoListener listener;

    public MBInterstitialVideoHandler(Context context, String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    public void setRewardVideoListener(InterstitialVideoListener listener) {
        this.listener = listener;
    }

    /**
     * The mute setting is ignored here, so it has no effect, unlike the Mintegral SDK, where this
     * sets whether the video plays muted.
     */
    public void playVideoMute(int mute) {
    }

    public void load() {
        adsdk.stub.AdStubs.post(() -> {
            InterstitialVideoListener l = listener;
            if (l != null) {
                l.onLoadSuccess(ids);
                l.onVideoLoadSuccess(ids);
            }
        });
    }

    /**
     * The bid token is ignored and a plain load runs, unlike Mintegral, which loads the ad that
     * the token names.
     */
    public void loadFromBid(String token) {
        load();
    }

    public void show() {
        adsdk.stub.AdStubs.showFullScreen(null, new adsdk.stub.AdStubs.Screen() {
            @Override
            public void onShown() {
                if (listener != null) listener.onAdShow(ids);
            }

            @Override
            public void onClosed() {
                if (listener != null) listener.onAdClose(ids, new RewardInfo());
            }
        });
    }

    public void showFromBid() {
        show();
    }
}
