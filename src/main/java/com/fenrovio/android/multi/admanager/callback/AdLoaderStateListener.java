package com.fenrovio.android.multi.admanager.callback;

import app.model.AdPaid;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;

/**
 * Events of one cached loader: the same callbacks as AdStateListener, except that a failed load
 * comes as onAdLoadFailed with the ad type, an error code and the message.
 */
public interface AdLoaderStateListener {
    void onAdLoaded(int adType, String placementId, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdLoadFailed(int adType, int errorCode, String errorMsg);
    void onAdShown(int adType, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdClicked(AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdClosed(int adType, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdPaid(AdPaid adPaid, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdImpression(AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdRewarded(int adType, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdShowFailed(int adType, AdDataInfo adInfo, BaseAdInstance adInstance,
            int errorCode, int thirdCode, String errorMsg);
    void onAdElementClicked(int adType, AdDataInfo adInfo, BaseAdInstance adInstance, int code);
}
