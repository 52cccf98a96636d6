// Stand-in for the InMobi SDK (com.inmobi): no network; ads load at once as blank placeholders.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

/** A blank banner view that loads at once and counts as displayed when attached. */
public class InMobiBanner extends RelativeLayout {
    public enum AnimationType {
        ANIMATION_OFF, ROTATE_HORIZONTAL_AXIS, ANIMATION_ALPHA, ROTATE_VERTICAL_AXIS
    }

    private BannerAdEventListener listener;

    /**
     * The placement id is ignored; the library requests its ads for that placement.
     */
    public InMobiBanner(Context context, long placementId) {
        super(adsdk.stub.AdStubs.context(context));
    }

    /**
     * Has no effect here; in the library the type picks the transition used when the banner
     * refreshes.
     */
    public void setAnimationType(AnimationType type) {
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        adsdk.stub.AdStubs.post(() -> {
            if (listener != null) listener.onAdLoadSucceeded(this, new AdMetaInfo());
        });
    }

    public PreloadManager getPreloadManager() {
        return new PreloadManager() {
            @Override
            public void preload() {
                adsdk.stub.AdStubs.post(() -> {
                    if (listener != null) listener.onAdFetchSuccessful(InMobiBanner.this, new AdMetaInfo());
                });
            }

            @Override
            public void load() {
                InMobiBanner.this.load();
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAdDisplayed(this);
    }

    public void destroy() {
        listener = null;
    }
}
