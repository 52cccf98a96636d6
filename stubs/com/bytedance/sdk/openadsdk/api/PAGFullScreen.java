// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;

/** Full-screen ads: show opens the blank screen (onAdShowed), back closes it (onAdDismissed). */
public abstract class PAGFullScreen extends PAGBaseAd {
    protected PAGAdInteractionListener listener;

    public void show(Activity activity) {
        adsdk.stub.AdStubs.showFullScreen(activity, new adsdk.stub.AdStubs.Screen() {
            @Override
            public void onShown() {
                if (listener != null) listener.onAdShowed();
            }

            @Override
            public void onClosed() {
                if (listener != null) listener.onAdDismissed();
            }
        });
    }
}
