// Stand-in for the Pangle SDK (com.bytedance.sdk.openadsdk): no network; ads load at once as blank placeholders.
package com.bytedance.sdk.openadsdk.api.nativeAd;

import android.view.View;

/** Empty texts, no icon image; media and logo views are blank placeholders. */
public class PAGNativeAdData {
    private View mediaView;

    public String getTitle() {
        return "";
    }

    public String getDescription() {
        return "";
    }

    public String getButtonText() {
        return "";
    }

    public PAGImageItem getIcon() {
        return new PAGImageItem();
    }

    public View getMediaView() {
        if (mediaView == null) mediaView = adsdk.stub.AdStubs.placeholder(null);
        return mediaView;
    }

    public View getAdLogoView() {
        return adsdk.stub.AdStubs.placeholder(null);
    }
}
