// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PAGNativeAd extends com.bytedance.sdk.openadsdk.api.PAGBaseAd {
    private final PAGNativeAdData data = new PAGNativeAdData();

    public static void loadAd(String placementId, PAGNativeRequest request, final PAGNativeAdLoadListener listener) {
        adsdk.stub.AdStubs.post(() -> listener.onAdLoaded(new PAGNativeAd()));
    }

    public PAGNativeAdData getNativeAdData() {
        return data;
    }

    /** Registering the views counts as the impression. */
    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews,
                                           View dislikeView, final PAGNativeAdInteractionListener listener) {
        if (listener != null) adsdk.stub.AdStubs.post(listener::onAdShowed);
    }
}
