// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api.banner;

import android.view.View;

/** A blank banner view; its attachment counts as shown. */
public class PAGBannerAd extends com.bytedance.sdk.openadsdk.api.PAGBaseAd {
    private PAGBannerAdInteractionListener listener;
    private View view;

    public static void loadAd(String placementId, PAGBannerRequest request, final PAGBannerAdLoadListener listener) {
        // This always succeeds and ignores the placement id and the request, whereas Pangle loads
        // over the network and may call onError.
        adsdk.stub.AdStubs.post(() -> listener.onAdLoaded(new PAGBannerAd()));
    }

    public void setAdInteractionListener(PAGBannerAdInteractionListener listener) {
        this.listener = listener;
    }

    public View getBannerView() {
        if (view == null) {
            view = adsdk.stub.AdStubs.placeholder(null);
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (listener != null) listener.onAdShowed();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
        return view;
    }

    public void destroy() {
        listener = null;
    }
}
