/*
 * Receives the SDK's tracking events for a native ad on behalf of the MintegralNative it was built
 * with. Finished redirections are passed to the parent, while loading, download and other
 * redirection events are only logged.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import com.fenrovio.android.multi.admanager.log.AdLog;
import com.mbridge.msdk.out.Campaign;
import com.mbridge.msdk.out.NativeListener;

class NativeTrackingCallback implements NativeListener.NativeTrackingListener {
    final MintegralNative parent;


    NativeTrackingCallback(MintegralNative parent) {
        this.parent = parent;
    }

    @Override
    public boolean onInterceptDefaultLoadingDialog() {
        // Returns false on every call.
        return false;
    }

    @Override
    public void onDismissLoading(Campaign bean) {
        AdLog.debug2(parent.tag, "onDismissLoading: ");
    }

    @Override
    public void onDownloadFinish(Campaign bean) {
        AdLog.debug2(parent.tag, "finish---");
    }

    @Override
    public void onDownloadProgress(int record) {

        // The progress value is logged exactly as the SDK supplies it.
        AdLog.debug2(parent.tag, "progress----" + record);
    }

    @Override
    public void onDownloadStart(Campaign bean) {

        AdLog.debug2(parent.tag, "start---");
    }

    @Override
    public void onFinishRedirection(Campaign bean, String msg) {
        AdLog.debug2(parent.tag, "onFinishRedirection---" + msg);
        // This is the only tracking event that reaches the parent. Failed and started redirections
        // stop at the log.
        parent.notifyRedirectionFinished();
    }

    @Override
    public void onRedirectionFailed(Campaign bean, String msg) {
        // A failed redirection is logged without its message and reports nothing to the parent.
        AdLog.debug2(parent.tag, "onRedirectionFailed---");
    }

    @Override
    public void onShowLoading(Campaign bean) {
        AdLog.debug2(parent.tag, "onShowLoading: ");
    }

    @Override
    public void onStartRedirection(Campaign bean, String msg) {
        AdLog.debug2(parent.tag, "onStartRedirection---");
    }
}
