package com.fenrovio.android.multi.admanager.callback;

import app.model.AdPaid;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;

/**
 * AdStateListener 的空实现
 */
public class AdChainImpl implements AdStateListener {

    /**
     * Every method does nothing, so a subclass overrides only the callbacks it needs. Events it
     * does not override are dropped.
     */
    @Override
    public void onAdLoaded(AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdClicked(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdPaid(AdPaid adPaid, AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdImpression(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdClosed(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdError(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance,
            int adPlatformCode, int errorCode, String errorMsg) {

    }

    @Override
    public void onAdReward(AdDataInfo adInfo, BaseAdInstance adInstance) {

    }

    @Override
    public void onAdBidLoss(int platformId, String sourceName, AdDataInfo adInfo,
            BaseAdInstance adInstance) {

    }

    @Override
    public void onAdSkip(int platformId, AdDataInfo adInfo, BaseAdInstance adInstance, int type) {

    }

    /**
     * Parameter names follow AdStateListener: the int is called placementId and the string msg.
     */
    @Override
    public void onAdFail(int placementId, String msg) {

    }
}
