package com.fenrovio.android.multi.admanager.callback;

import app.model.AdPaid;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;

/**
 * Same callbacks as AdStateListener except the last: onAdFailCode takes the place of onAdFail and
 * carries a type, a bid value and a bid id.
 */
public interface AdLoadListener2 {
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
    void onAdFailCode(int type,int bid,String bid_id);
}
