/*
 * Adapts the AdStateListener events that loaders emit into this class's own abstract callbacks. A
 * loader is given getStateListener(), and each event it receives is wrapped in a lambda and passed
 * to AdTaskRunner.post instead of being called inline. Several events are renamed or reshaped on
 * the way: impressions arrive as onAdOpened, skip events as onAdErrorCode, closes lose their ad
 * type, and load failures become onAdFail. Show failures reach onAdShowFailed, which by default
 * narrows them to onAdError.
 */
package com.fenrovio.android.multi.admanager.callback;

import app.model.AdPaid;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.AdTaskRunner;

public abstract class AdLoadListener {

    /**
     * Created once per listener and returned unchanged by getStateListener, so every loader given
     * the same AdLoadListener feeds the same subclass.
     */
    private final AdStateListener stateListener = new AdStateListener() {
        @Override
        public void onAdLoaded(int adType, String placementId, AdDataInfo adInfo,
                BaseAdInstance adInstance) {
            AdTaskRunner.post(() -> AdLoadListener.this.onAdLoaded(adType, adInfo, adInstance));
        }

        @Override
        public void onAdLoadFailed(int adType, String placementId) {
            // A load failure carries no ad, so onAdFail receives the placement id as its message
            // string and null for both the ad info and the instance; implementations of onAdFail
            // must accept those nulls.
            AdTaskRunner.post(
                    () -> AdLoadListener.this.onAdFail(adType, placementId, null, null));
        }

        @Override
        public void onAdShown(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) {
            AdTaskRunner.post(() -> AdLoadListener.this.onAdShown(adType, adInfo, adInstance));
        }

        @Override
        public void onAdClicked(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) {
            AdTaskRunner.post(() -> AdLoadListener.this.onAdClicked(adType, adInfo, adInstance));
        }

        @Override
        public void onAdClosed(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) {
            // onAdClosed takes no ad type, so adType is dropped here.
            AdTaskRunner.post(() -> AdLoadListener.this.onAdClosed(adInfo, adInstance));
        }

        @Override
        public void onAdPaid(AdPaid adPaid, AdDataInfo adInfo, BaseAdInstance adInstance) {
            AdTaskRunner.post(() -> AdLoadListener.this.onAdPaid(adPaid, adInfo, adInstance));
        }

        @Override
        public void onAdImpression(AdDataInfo adInfo, BaseAdInstance adInstance) {
            AdTaskRunner.post(() -> AdLoadListener.this.onAdOpened(adInfo, adInstance));
        }

        @Override
        public void onAdRewarded(AdDataInfo adInfo, BaseAdInstance adInstance) {
            AdTaskRunner.post(() -> AdLoadListener.this.onAdRewarded(adInfo, adInstance));
        }

        @Override
        public void onAdShowFailed(int adType, AdDataInfo adInfo, BaseAdInstance adInstance,
                int errorCode, int thirdCode, String errorMsg) {
            // All six show-failure values are forwarded, so a subclass that overrides
            // onAdShowFailed sees the error code and third-party code that onAdError never
            // receives.
            AdTaskRunner.post(() -> AdLoadListener.this.onAdShowFailed(adType, adInfo, adInstance,
                    errorCode, thirdCode, errorMsg));
        }

        @Override
        public void onAdSkip(int adType, AdDataInfo adInfo, BaseAdInstance adInstance, int code) {
            // The code of a skip event is forwarded unchanged as the code argument of
            // onAdErrorCode.
            AdTaskRunner.post(
                    () -> AdLoadListener.this.onAdErrorCode(adType, adInfo, adInstance, code));
        }
    };

    public AdStateListener getStateListener() {
        return stateListener;
    }

    public abstract void onAdLoaded(int adType, AdDataInfo adInfo, BaseAdInstance adInstance);

    /** A show failed, with its message. */
    public abstract void onAdError(int adType, String errorMsg);

    /** A show failed, with its details; by default only the type and message go on to onAdError. */
    protected void onAdShowFailed(int adType, AdDataInfo adInfo, BaseAdInstance adInstance,
            int errorCode, int thirdCode, String errorMsg) {
        onAdError(adType, errorMsg);
    }

    /** The load failed (the placement id, or the error, as the string). */
    public abstract void onAdFail(int adType, String msg, AdDataInfo adInfo,
            BaseAdInstance adInstance);

    public abstract void onAdPaid(AdPaid adPaid, AdDataInfo adInfo, BaseAdInstance adInstance);

    public abstract void onAdOpened(AdDataInfo adInfo, BaseAdInstance adInstance);

    public abstract void onAdClicked(int adType, AdDataInfo adInfo, BaseAdInstance adInstance);

    public abstract void onAdClosed(AdDataInfo adInfo, BaseAdInstance adInstance);

    /** The user earned the reward; by default nothing takes it. */
    public void onAdRewarded(AdDataInfo adInfo, BaseAdInstance adInstance) {
    }

    public abstract void onAdShown(int adType, AdDataInfo adInfo, BaseAdInstance adInstance);

    public abstract void onAdLoadedExtra(int adType, AdDataInfo adInfo, BaseAdInstance adInstance,
            int errorCode, int thirdCode, String msg);

    public abstract void onAdErrorCode(int adType, AdDataInfo adInfo, BaseAdInstance adInstance,
            int code);
}
