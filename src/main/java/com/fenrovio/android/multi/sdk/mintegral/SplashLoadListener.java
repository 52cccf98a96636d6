/*
 * Turns splash load callbacks into load reports on the owning MintegralAppOpen. Failures go to
 * reportLoadFail with code -1001 and a message that includes the request type, and success goes to
 * reportLoaded. The zoom-out support callback is ignored.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import com.fenrovio.android.multi.admanager.log.AdLog;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBridgeIds;

class SplashLoadListener implements MBSplashLoadListener {

    final MintegralAppOpen owner;

    SplashLoadListener(final MintegralAppOpen owner) {
        this.owner = owner;
    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean b) {

    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String s, int reqType) {
        AdLog.debug2(MintegralAppOpen.TAG, "onLoadFailed " + s + " " + reqType);
        // For example, message "timeout" with reqType 1 yields "msg : timeout | reqType : 1".
        this.owner.reportLoadFail(-1001, -1, "msg : " + s + " | reqType : " + reqType);
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int reqType) {
        AdLog.debug2(MintegralAppOpen.TAG, "onLoadSuccessed" + reqType);
        this.owner.reportLoaded();
    }
}
