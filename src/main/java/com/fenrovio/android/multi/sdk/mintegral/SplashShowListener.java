/*
 * Turns splash show callbacks into reports on the owning MintegralAppOpen and hides its container
 * when the ad ends. A successful show reports show and then paid, and a click reports click. Both
 * a dismissal and a show failure hide the container and report close. Ticks are only logged, and a
 * zoom-out finish hides the container without a close report.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.view.View;

import com.fenrovio.android.multi.admanager.log.AdLog;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

import app.ad.report.AdReportHelper;
import outlined.base.app.util.ContextProvider;

class SplashShowListener implements MBSplashShowListener {

    final MintegralAppOpen owner;

    SplashShowListener(final MintegralAppOpen owner) {
        this.owner = owner;
    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        AdLog.debug2(MintegralAppOpen.TAG, "onShowSuccessed");
        // Show is reported before paid, the same order that the interstitial and banner listeners
        // use.
        this.owner.reportShow();
        this.owner.reportPaid();
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String s) {
        AdLog.errorTagged(MintegralAppOpen.TAG, "onShowFailed" + s);
        // Show failures go straight to AdReportHelper with platform 14, type 5 and code -2002.
        // This matches logError in MintegralAppOpen. The show then ends as a dismiss does.
        AdReportHelper.report(
                14,
                5,
                -2002,
                0,
                ContextProvider.appendAllToString(new StringBuilder(), MintegralAppOpen.TAG, " | msg : ", s));
        MintegralAppOpen.hideContainer(this.owner);
        this.owner.reportClose();
    }

    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long l) {
        AdLog.debug2(MintegralAppOpen.TAG, "onAdTick" + l);
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        AdLog.debug2(MintegralAppOpen.TAG, "onAdClicked");
        this.owner.reportClick();
    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int reason) {
        AdLog.debug2(MintegralAppOpen.TAG, "onDismiss" + reason);
        // The container is hidden before the close is reported, so it is already gone when the
        // owner's close report runs.
        MintegralAppOpen.hideContainer(this.owner);
        this.owner.reportClose();
    }

    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {
        this.owner.container.setVisibility(View.GONE);
    }

}
