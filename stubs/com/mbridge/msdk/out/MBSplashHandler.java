// Stand-in for the Mintegral SDK (com.mbridge.msdk): no network; ads load at once as blank placeholders.
package com.mbridge.msdk.out;

import android.view.View;
import android.view.ViewGroup;

/**
 * Splash: loads at once; show puts a blank placeholder into the app's container and reports the
 * show; the stand-in then dismisses it at once (type 1, as when the countdown ends).
 */
public class MBSplashHandler {
    private final MBridgeIds ids;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;
    private boolean ready;

    public MBSplashHandler(String placementId, String unitId) {
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setLoadTimeOut(long seconds) {
    }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void setLogoView(View view, int width, int height) {
    }

    public void preLoad() {
        adsdk.stub.AdStubs.post(() -> {
            ready = true;
            if (loadListener != null) loadListener.onLoadSuccessed(ids, 1);
        });
    }

    public void preLoadByToken(String token) {
        preLoad();
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isReady(String token) {
        return ready;
    }

    public void show(ViewGroup container) {
        ready = false;
        container.addView(adsdk.stub.AdStubs.placeholder(container.getContext()),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (showListener != null) showListener.onShowSuccessed(ids);
        adsdk.stub.AdStubs.post(() -> {
            if (showListener != null) showListener.onDismiss(ids, 1);
        });
    }

    public void show(ViewGroup container, String token) {
        show(container);
    }

    public void onDestroy() {
        loadListener = null;
        showListener = null;
    }
}
