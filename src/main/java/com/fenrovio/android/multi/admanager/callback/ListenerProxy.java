/*
 * Adapts the AdLoadListener callbacks onto an AdStateListener, renaming some events and reshaping
 * their arguments on the way through. Each override checks the delegate for null before
 * forwarding, so a proxy built with a null delegate still drives onDone.
 */
package com.fenrovio.android.multi.admanager.callback;

import app.model.AdPaid;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;

/**
 * Forwards every callback to the delegate and skips it when the delegate is null. The load result
 * (loaded or failed) also runs onDone, always after the delegate has been notified. Shown and
 * closed events never trigger onDone.
 */
public class ListenerProxy extends AdLoadListener {

    /**
     * Receives every translated event. It may be null, in which case events are dropped.
     */
    private final AdStateListener delegate;
    /**
     * Completion hook that only onAdLoaded and onAdFail run. It may be null.
     */
    private final Runnable onDone;

    public ListenerProxy(AdStateListener delegate, Runnable onDone) {
        this.delegate = delegate;
        this.onDone = onDone;
    }

    @Override
    public void onAdLoaded(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            // The placement id argument is passed as null because this callback's signature does
            // not carry one.
            delegate.onAdLoaded(adType, null, adDataInfo, adInstance);
        }
        // a load ends the step too: the config chain goes on to its next type (and ends in applyConfig)
        if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    public void onAdError(int adType, String errMsg) {
        // An error is reported to the delegate as a show failure with no data, no instance and
        // zero codes, not as a load failure, and it does not run onDone.
        if (delegate != null) {
            delegate.onAdShowFailed(adType, null, null, 0, 0, errMsg);
        }
    }

    @Override
    protected void onAdShowFailed(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance, int errorCode, int thirdCode, String errMsg) {
        if (delegate != null) {
            delegate.onAdShowFailed(adType, adDataInfo, adInstance, errorCode, thirdCode, errMsg);
        }
    }

    @Override
    public void onAdFail(int adType, String errMsg, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        // Reported as a load failure carrying only the type and message. The data and instance are
        // dropped.
        if (delegate != null) {
            delegate.onAdLoadFailed(adType, errMsg);
        }
        // Runs after the delegate call, so whatever onDone starts next begins only once the
        // failure has been delivered.
        if (onDone != null) {
            onDone.run();
        }
    }

    @Override
    public void onAdPaid(AdPaid adPaid, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            delegate.onAdPaid(adPaid, adDataInfo, adInstance);
        }
    }

    @Override
    public void onAdOpened(AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            // An opened ad is forwarded as an impression.
            delegate.onAdImpression(adDataInfo, adInstance);
        }
    }

    @Override
    public void onAdClicked(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            delegate.onAdClicked(adType, adDataInfo, adInstance);
        }
    }

    @Override
    public void onAdClosed(AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            // The closed event carries no type, so the type is read from the instance, with 0 when
            // the instance is null.
            delegate.onAdClosed(adInstance == null ? 0 : adInstance.getAdType(), adDataInfo, adInstance);
        }
    }

    @Override
    public void onAdRewarded(AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            delegate.onAdRewarded(adDataInfo, adInstance);
        }
    }

    @Override
    public void onAdShown(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
        if (delegate != null) {
            delegate.onAdShown(adType, adDataInfo, adInstance);
        }
    }

    @Override
    public void onAdLoadedExtra(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance, int failCode, int displayType, String msg) {
        if (delegate != null) {
            // Forwarded as a show failure: failCode becomes the error code and displayType fills
            // the third-code slot.
            delegate.onAdShowFailed(adType, adDataInfo, adInstance, failCode, displayType, msg);
        }
    }

    @Override
    public void onAdErrorCode(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance, int progress) {
        if (delegate != null) {
            // Forwarded as a skip, with progress passed through unchanged in the last argument.
            delegate.onAdSkip(adType, adDataInfo, adInstance, progress);
        }
    }
}
