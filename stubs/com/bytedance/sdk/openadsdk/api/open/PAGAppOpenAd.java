// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api.open;

public class PAGAppOpenAd extends com.bytedance.sdk.openadsdk.api.PAGFullScreen {
    public static void loadAd(String placementId, PAGAppOpenRequest request, final PAGAppOpenAdLoadListener listener) {
        adsdk.stub.AdStubs.post(() -> listener.onAdLoaded(new PAGAppOpenAd()));
    }

    public void setAdInteractionListener(PAGAppOpenAdInteractionListener listener) {
        this.listener = listener;
    }
}
