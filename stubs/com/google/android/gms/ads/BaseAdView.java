// Stand-in for Google Mobile Ads (com.google.android.gms.ads): no network; ads load at once as blank placeholders, value 0.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/** A blank banner: loadAd loads at once; being attached is the impression (value 0). */
public class BaseAdView extends FrameLayout {
    private AdListener listener;
    private OnPaidEventListener paidListener;
    private AdSize adSize;
    private String adUnitId;

    public BaseAdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        this.adSize = size;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String id) {
        this.adUnitId = id;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void loadAd(AdRequest request) {
        // No network request, and no check that size and unit id are set, while the SDK throws
        // IllegalStateException when either is missing.
        adsdk.stub.AdStubs.post(() -> {
            if (listener != null) listener.onAdLoaded();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fires on every attach, while the SDK reports impressions and paid values for ads
        // actually shown.
        if (listener != null) listener.onAdImpression();
        if (paidListener != null) paidListener.onPaidEvent(new AdValue());
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        listener = null;
        paidListener = null;
    }
}
