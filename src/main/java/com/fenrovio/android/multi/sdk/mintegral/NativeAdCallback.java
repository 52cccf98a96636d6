package com.fenrovio.android.multi.sdk.mintegral;

import com.fenrovio.android.multi.admanager.log.AdLog;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.Frame;
import com.mbridge.msdk.out.NativeListener;

import java.util.List;

/**
 * Forwards native load and interaction events from the SDK to the owning MintegralNative.
 */
class NativeAdCallback implements NativeListener.NativeAdListener {

    final MintegralNative parent;

    NativeAdCallback(MintegralNative parent) {
        this.parent = parent;
    }

    @Override
    public void onAdClick(Campaign bean) {
        AdLog.debug2(parent.tag, "onAdClick");
        parent.reportClick();
    }

    @Override
    public void onAdFramesLoaded(List<Frame> list) {
        AdLog.debug2(parent.tag, "onAdFramesLoaded: ");
    }

    @Override
    public void onAdLoadError(String msg) {
        AdLog.debug2(parent.tag, "onAdLoadError:" + msg);
        parent.reportLoadFail(-1001, -1, msg);
    }

    @Override
    public void onAdLoaded(List<Campaign> campaigns, int template) {
        AdLog.debug2(parent.tag, "onAdLoaded");
        // campaigns is assigned before the loaded notification, so code that renders
        // synchronously from that notification sees these campaigns.
        parent.campaigns = campaigns;
        parent.reportLoaded();
    }

    @Override
    public void onLoggingImpression(int adSourceType) {
        AdLog.debug2(parent.tag, "onLoggingImpression: "+adSourceType);
        // The SDK's single impression event counts as both shown and impression for the listener.
        parent.reportShow();
        parent.reportPaid();
    }
}
