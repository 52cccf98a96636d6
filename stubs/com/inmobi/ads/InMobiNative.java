// Stand-in for the InMobi SDK (com.inmobi): no network; ads load at once as blank placeholders.
package com.inmobi.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inmobi.ads.listeners.NativeAdEventListener;
import com.inmobi.ads.listeners.VideoEventListener;

/** A native ad with empty texts; its primary view is a blank placeholder whose display is the impression. */
public class InMobiNative {
    private NativeAdEventListener listener;

    public InMobiNative(Context context, long placementId, NativeAdEventListener listener) {
        this.listener = listener;
    }

    public void setVideoEventListener(VideoEventListener listener) {
    }

    public void load() {
        adsdk.stub.AdStubs.post(() -> {
            if (listener != null) listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public String getAdTitle() {
        return "";
    }

    public String getAdDescription() {
        return "";
    }

    public String getAdCtaText() {
        return "";
    }

    public String getAdIconUrl() {
        return "";
    }

    public View getPrimaryViewOfWidth(Context context, View convertView, ViewGroup parent, int width) {
        if (listener != null) {
            final NativeAdEventListener l = listener;
            adsdk.stub.AdStubs.post(() -> l.onAdImpressed(this));
        }
        return adsdk.stub.AdStubs.placeholder(context);
    }

    public void reportAdClickAndOpenLandingPage() {
        if (listener != null) listener.onAdClicked(this);
    }

    public void destroy() {
        listener = null;
    }
}
