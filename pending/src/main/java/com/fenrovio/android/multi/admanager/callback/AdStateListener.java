package com.fenrovio.android.multi.admanager.callback;

import app.model.AdPaid;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;

/**
 * Loader callbacks. BinaryAdLoader takes one in its constructor. AdChainImpl leaves every method
 * empty, and AdLoadListener3 reposts each call.
 */
public interface AdStateListener {
    void onAdLoaded(AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdClicked(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdPaid(AdPaid adPaid, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdImpression(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdClosed(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdError(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance,
            int adPlatformCode, int errorCode, String errorMsg);
    void onAdReward(AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdBidLoss(int platformId, String sourceName, AdDataInfo adInfo, BaseAdInstance adInstance);
    void onAdSkip(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance, int type);
    /**
     * The int is named placementId here. AdLoadListener3 forwards it under the name platformId.
     */
    void onAdFail(int placementId, String msg);
}
