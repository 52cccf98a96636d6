// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network; ads load at once as blank placeholders, value 0.
package com.google.android.gms.ads;

import android.app.Activity;

/** Shared part of the full-screen stand-ins: show opens the blank screen, back dismisses it. */
public abstract class FullScreenAd {
    protected FullScreenContentCallback callback;
    protected OnPaidEventListener paidListener;

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void show(Activity activity) {
        adsdk.stub.AdStubs.showFullScreen(activity, new adsdk.stub.AdStubs.Screen() {
            @Override
            public void onShown() {
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (paidListener != null) paidListener.onPaidEvent(new AdValue());
            }

            @Override
            public void onClosed() {
                onDismissed();
                if (callback != null) callback.onAdDismissedFullScreenContent();
            }
        });
    }

    protected void onDismissed() {
    }
}
