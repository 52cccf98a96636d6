/*
 * Implements every AdStateListener callback with an empty body, so an instance ignores all loader
 * events and a subclass need override only the events it handles.
 */
package com.fenrovio.android.multi.admanager.callback;

import app.model.AdPaid;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;

/**
 * AdStateListener 的空实现
 */
public class AdChainImpl implements AdStateListener {

    /**
     * A load success is dropped here; a subclass that wants the loaded instance must override
     * this.
     */
    @Override
    public void onAdLoaded(int adType, String placementId, AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdLoadFailed(int adType, String placementId) {

    }

    @Override
    public void onAdShown(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdClicked(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdClosed(int adType, AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdPaid(AdPaid adPaid, AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdImpression(AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdRewarded(AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    /**
     * Show failures, with their error code, third-party code and message, are dropped unless
     * overridden.
     */
    @Override
    public void onAdShowFailed(int adType, AdDataInfo adInfo, BaseAdInstance adInstance,
            int errorCode, int thirdCode, String errorMsg) {

    }

    @Override
    public void onAdSkip(int adType, AdDataInfo adInfo, BaseAdInstance adInstance, int code) {

    }

}
