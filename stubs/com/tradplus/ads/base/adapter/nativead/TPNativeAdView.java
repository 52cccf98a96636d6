// Stand-in for the TradPlus SDK (com.tradplus.ads): no network; ads load at once as blank placeholders, eCPM 0.
package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The assets of a native ad; the stand-in has empty texts and no images. */
public class TPNativeAdView {
    public String getTitle() {
        return "";
    }

    public String getSubTitle() {
        return "";
    }

    public String getCallToAction() {
        return "";
    }

    public View getMediaView() {
        return null;
    }

    public Drawable getMainImage() {
        return null;
    }

    public String getMainImageUrl() {
        return null;
    }

    public Drawable getIconImage() {
        return null;
    }

    public String getIconImageUrl() {
        return null;
    }
}
