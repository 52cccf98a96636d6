// Stand-in for the TradPlus SDK (com.tradplus.ads): no network; ads load at once as blank placeholders, eCPM 0.
package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

import java.util.ArrayList;
import java.util.List;

public abstract class TPNativeAdRender {
    private final List<View> clickViews = new ArrayList<>();

    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView nativeAdView);

    public List<View> getClickViews() {
        return clickViews;
    }

    public void setImageView(ImageView view, boolean clickable) {
        if (clickable && view != null) clickViews.add(view);
    }

    public void setIconView(ImageView view, boolean clickable) {
        if (clickable && view != null) clickViews.add(view);
    }

    public void setTitleView(TextView view, boolean clickable) {
        if (clickable && view != null) clickViews.add(view);
    }

    public void setSubTitleView(TextView view, boolean clickable) {
        if (clickable && view != null) clickViews.add(view);
    }

    public void setCallToActionView(TextView view, boolean clickable) {
        if (clickable && view != null) clickViews.add(view);
    }

    public void setAdChoicesContainer(FrameLayout container, boolean clickable) {
        if (clickable && container != null) clickViews.add(container);
    }
}
