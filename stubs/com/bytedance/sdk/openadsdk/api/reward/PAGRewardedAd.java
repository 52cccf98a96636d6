// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedAd extends com.bytedance.sdk.openadsdk.api.PAGFullScreen {
    public static void loadAd(String placementId, PAGRewardedRequest request, final PAGRewardedAdLoadListener listener) {
        adsdk.stub.AdStubs.post(() -> listener.onAdLoaded(new PAGRewardedAd()));
    }
}
