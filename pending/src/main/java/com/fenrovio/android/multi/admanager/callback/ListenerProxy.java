package com.fenrovio.android.multi.admanager.callback;

import app.model.AdPaid;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;

/**
 * Forwards every callback to the delegate and skips it when the delegate is null. Only the two
 * failure callbacks also run onDone, and always after the delegate has been notified. Loaded,
 * shown and closed events never trigger onDone.
 */
public class ListenerProxy extends AdLoadListener3 {

    private final AdStateListener delegate;
    private final Runnable onDone;

    public ListenerProxy(AdStateListener delegate, Runnable onDone) {
        this.delegate = delegate;
        this.onDone = onDone;
    }

    @Override
    public void onLoaded(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            delegate.onLoaded(adType, adDataInfo, adInstance);
        }
    }

    @Override
    public void onFailed(int adType, String errMsg) {
        if (delegate != null) {
            delegate.onFailed(adType, errMsg);
        }
        // onDone runs even when the delegate is null, so the failure still reaches whoever
        // supplied it.
        if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    public void onFailedWithData(int adType, String errMsg, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            delegate.onFailedWithData(adType, errMsg, adDataInfo, adInstance);
        }
        // onFailedWithData is also handled as a final outcome, so onDone runs here as well as in
        // onFailed.
        if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    public void onPresented(AdPaid adPaid, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            delegate.onPresented(adPaid, adDataInfo, adInstance);
        }
    }

    @Override
    public void onClicked(AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            delegate.onClicked(adDataInfo, adInstance);
        }
    }

    @Override
    public void onRewarded(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            delegate.onRewarded(adType, adDataInfo, adInstance);
        }
    }

    @Override
    public void onClosed(AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            delegate.onClosed(adDataInfo, adInstance);
        }
    }

    @Override
    public void onSkipped(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            delegate.onSkipped(adType, adDataInfo, adInstance);
        }
    }

    @Override
    public void onError(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance, int failCode, int displayType, String msg) {
        if (delegate != null) {
            delegate.onError(adType, adDataInfo, adInstance, failCode, displayType, msg);
        }
    }

    @Override
    public void onProgress(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance, int progress) {
        if (delegate != null) {
            delegate.onProgress(adType, adDataInfo, adInstance, progress);
        }
    }
}
