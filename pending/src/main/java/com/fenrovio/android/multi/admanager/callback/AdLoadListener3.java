package com.fenrovio.android.multi.admanager.callback;

import app.model.AdPaid;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.AdTaskRunner;

/**
 * Adapter from AdStateListener to abstract methods. Each incoming call is handed to
 * AdTaskRunner.post instead of being invoked directly.
 */
public abstract class AdLoadListener3 {

    /**
     * Created once with this object, so every loader given getStateListener() reports to the same
     * instance.
     */
    private final AdStateListener stateListener = new AdStateListener() {
        @Override
        public void onAdLoaded(AdDataInfo adInfo, BaseAdInstance adInstance) {
            // Arguments are captured by the lambda at call time and reach the subclass inside the
            // posted task.
            AdTaskRunner.post(() -> AdLoadListener3.this.onAdLoaded(adInfo, adInstance));
        }

        @Override
        public void onAdClicked(int platformId, AdDataInfo adInfo,
                BaseAdInstance adInstance) {
            AdTaskRunner.post(
                    () -> AdLoadListener3.this.onAdClicked(platformId, adInfo, adInstance));
        }

        @Override
        public void onAdPaid(AdPaid adPaid, AdDataInfo adInfo, BaseAdInstance adInstance) {
            AdTaskRunner.post(() -> AdLoadListener3.this.onAdPaid(adPaid, adInfo, adInstance));
        }

        @Override
        public void onAdImpression(int platformId, AdDataInfo adInfo,
                BaseAdInstance adInstance) {
            AdTaskRunner.post(
                    () -> AdLoadListener3.this.onAdImpression(platformId, adInfo, adInstance));
        }

        @Override
        public void onAdClosed(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance) {
            AdTaskRunner.post(
                    () -> AdLoadListener3.this.onAdClosed(platformId, adInfo, adInstance));
        }

        @Override
        public void onAdError(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance,
                int adPlatformCode, int errorCode, String errorMsg) {
            AdTaskRunner.post(() -> AdLoadListener3.this.onAdError(platformId, adInfo, adInstance,
                    adPlatformCode, errorCode, errorMsg));
        }

        @Override
        public void onAdReward(AdDataInfo adInfo, BaseAdInstance adInstance) {
            AdTaskRunner.post(() -> AdLoadListener3.this.onAdReward(adInfo, adInstance));
        }

        @Override
        public void onAdBidLoss(int platformId, String sourceName, AdDataInfo adInfo,
                BaseAdInstance adInstance) {
            AdTaskRunner.post(() -> AdLoadListener3.this.onAdBidLoss(platformId, sourceName,
                    adInfo, adInstance));
        }

        @Override
        public void onAdSkip(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance,
                int type) {
            AdTaskRunner.post(
                    () -> AdLoadListener3.this.onAdSkip(platformId, adInfo, adInstance, type));
        }

        @Override
        public void onAdFail(int platformId, String placementId) {
            AdTaskRunner.post(() -> AdLoadListener3.this.onAdFail(platformId, placementId));
        }
    };

    /**
     * Pass this to a loader as its AdStateListener. The same object is returned on every call.
     */
    public AdStateListener getStateListener() {
        return stateListener;
    }

    /**
     * The stateListener methods call these from tasks posted through AdTaskRunner.
     */
    public abstract void onAdLoaded(AdDataInfo adInfo, BaseAdInstance adInstance);

    public abstract void onAdClicked(int platformId, AdDataInfo adInfo,
            BaseAdInstance adInstance);

    public abstract void onAdPaid(AdPaid adPaid, AdDataInfo adInfo, BaseAdInstance adInstance);

    public abstract void onAdImpression(int platformId, AdDataInfo adInfo,
            BaseAdInstance adInstance);

    public abstract void onAdClosed(int platformId, AdDataInfo adInfo,
            BaseAdInstance adInstance);

    public abstract void onAdError(int platformId, AdDataInfo adInfo,
            BaseAdInstance adInstance, int adPlatformCode, int errorCode, String errorMsg);

    public abstract void onAdReward(AdDataInfo adInfo, BaseAdInstance adInstance);

    public abstract void onAdBidLoss(int platformId, String sourceName, AdDataInfo adInfo,
            BaseAdInstance adInstance);

    public abstract void onAdSkip(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance,
            int type);

    /**
     * Receives the int and the string of AdStateListener.onAdFail in that order.
     */
    public abstract void onAdFail(int platformId, String placementId);
}
