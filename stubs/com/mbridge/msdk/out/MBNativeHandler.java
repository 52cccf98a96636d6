// Stand-in for the Mintegral SDK (com.mbridge.msdk): no network; ads load at once as blank placeholders.
package com.mbridge.msdk.out;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Loads one empty campaign at once; registering a view counts as the impression. */
public class MBNativeHandler {
    final Map<String, Object> properties;
    NativeListener.NativeAdListener adListener;

    public MBNativeHandler(Map<String, Object> properties, Context context) {
        this.properties = properties;
    }

    public static Map<String, Object> getNativeProperties(String placementId, String unitId) {
        Map<String, Object> map = new HashMap<>();
        map.put("placement_id", placementId);
        map.put("unit_id", unitId);
        return map;
    }

    public void setAdListener(NativeListener.NativeAdListener listener) {
        this.adListener = listener;
    }

    /**
     * The tracking listener is dropped in this stub, so no redirection or download callback ever
     * fires; the SDK reports them through it.
     */
    public void setTrackingListener(NativeListener.NativeTrackingListener listener) {
    }

    public boolean load() {
        final NativeListener.NativeAdListener l = adListener;
        if (l != null) adsdk.stub.AdStubs.post(() -> l.onAdLoaded(Collections.singletonList(new Campaign()), 0));
        return true;
    }

    public void registerView(View view, Campaign campaign) {
        final NativeListener.NativeAdListener l = adListener;
        if (l != null) adsdk.stub.AdStubs.post(() -> l.onLoggingImpression(0));
    }

    public void release() {
        adListener = null;
    }
}
