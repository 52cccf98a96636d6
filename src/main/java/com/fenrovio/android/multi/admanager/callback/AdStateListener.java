package com.fenrovio.android.multi.admanager.callback;

import app.model.AdPaid;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;

/**
 * Loader callbacks. BinaryAdLoader takes one in its constructor. AdChainImpl leaves every method
 * empty, and AdLoadListener reposts each call.
 */
public interface AdStateListener {
    /** A placement's load succeeded with this ad (the result of the waterfall). */
    void onAdLoaded(int adType, String placementId, AdDataInfo adInfo, BaseAdInstance adInstance);
    /** A placement's load failed: every source of the waterfall failed, or nothing to load. */
    void onAdLoadFailed(int adType, String placementId);
    void onAdShown(int adType, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdClicked(int adType, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdClosed(int adType, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdPaid(AdPaid adPaid, AdDataInfo adInfo, BaseAdInstance adInstance);
    /** The ad opened / made an impression. */
    void onAdImpression(AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdRewarded(AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdShowFailed(int adType, AdDataInfo adInfo, BaseAdInstance adInstance,
            int errorCode, int thirdCode, String errorMsg);
    /** A further event of a shown ad with its code (element click, lost auction, ...). */
    void onAdSkip(int adType, AdDataInfo adInfo, BaseAdInstance adInstance, int code);
}
