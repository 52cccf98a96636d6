// Stand-in for the Mintegral SDK (com.mbridge.msdk): no network; ads load at once as blank placeholders.
package com.mbridge.msdk.out;

import android.content.Context;

/** Loads at once; show opens the blank full-screen ad, and back closes it with the reward. */
public class MBRewardVideoHandler {
    private final MBridgeIds ids;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Context context, String placementId, String unitId) {
        this(placementId, unitId);
    }

    public MBRewardVideoHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Ignored here; the SDK mutes or unmutes playback.
     */
    public void playVideoMute(int mute) {
    }

    public void setRewardPlus(boolean rewardPlus) {
    }

    public void load() {
        adsdk.stub.AdStubs.post(() -> {
            ready = true;
            RewardVideoListener l = listener;
            if (l != null) {
                l.onLoadSuccess(ids);
                l.onVideoLoadSuccess(ids);
            }
        });
    }

    public void loadFromBid(String token) {
        load();
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        ready = false;
        adsdk.stub.AdStubs.showFullScreen(null, new adsdk.stub.AdStubs.Screen() {
            @Override
            public void onShown() {
                if (listener != null) listener.onAdShow(ids);
            }

            @Override
            public void onClosed() {
                // Closing always reports a completed video and a full-view reward here; the SDK
                // reports what was really watched.
                if (listener != null) {
                    listener.onVideoComplete(ids);
                    listener.onAdClose(ids, new RewardInfo());
                }
            }
        });
    }

    public void showFromBid() {
        show();
    }
}
