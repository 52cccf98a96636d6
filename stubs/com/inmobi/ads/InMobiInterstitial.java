// Stand-in for the InMobi SDK (com.inmobi): no network; ads load at once as blank placeholders.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

/** Loads at once; show opens the blank full-screen ad, and back dismisses it. */
public class InMobiInterstitial {
    private InterstitialAdEventListener listener;
    private boolean ready;

    /**
     * The placement id is ignored, unlike the library, which requests ads for it.
     */
    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        adsdk.stub.AdStubs.post(() -> {
            ready = true;
            if (listener != null) listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public PreloadManager getPreloadManager() {
        return new PreloadManager() {
            @Override
            public void preload() {
                adsdk.stub.AdStubs.post(() -> {
                    if (listener != null) listener.onAdFetchSuccessful(InMobiInterstitial.this, new AdMetaInfo());
                });
            }

            @Override
            public void load() {
                InMobiInterstitial.this.load();
            }
        };
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Opens the screen even when isReady is false, unlike the library, which shows only a loaded
     * ad and otherwise reports onAdDisplayFailed.
     */
    public void show() {
        ready = false;
        adsdk.stub.AdStubs.showFullScreen(null, new adsdk.stub.AdStubs.Screen() {
            @Override
            public void onShown() {
                if (listener != null) {
                    listener.onAdWillDisplay(InMobiInterstitial.this);
                    listener.onAdDisplayed(InMobiInterstitial.this, new AdMetaInfo());
                }
            }

            @Override
            public void onClosed() {
                if (listener != null) listener.onAdDismissed(InMobiInterstitial.this);
            }
        });
    }
}
