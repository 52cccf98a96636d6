/*
 * Receives the events of one ad's show instance and routes them. Load events go to the per-request
 * LoadCallback, when there is one. Show, click, close and paid events go to the owning loader's
 * AdStateListener, and some of them are also reported. For those events, the ad data comes from
 * the instance when it has its own, else from the owner's current ad.
 */
package com.fenrovio.android.multi.admanager.loader;

import app.ad.report.AdReportHelper;
import app.callback.ShowCallback;
import app.model.AdPaid;
import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.log.AdLog;

class AdShowListener implements ShowCallback {

    final AbstractAdLoader owner;
    final AdDataInfo adInfo;
    /**
     * Null for listeners installed after a load completes, which stops later load events from
     * reaching any request callback.
     */
    final AbstractAdLoader.LoadCallback callback;

     AdShowListener(AbstractAdLoader owner, AdDataInfo adInfo, AbstractAdLoader.LoadCallback callback) {
        this.owner = owner;
        this.adInfo = adInfo;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(int adType, int platformId, String adId, BaseAdInstance instance) {
        adInfo.toString();
        AdLog.isDebugEnabled();
        if (callback != null) {
            callback.onLoaded(adType, platformId, adId, instance);
        }
    }

    @Override
    public void onLoadSuccessDetailed(int adType, int platformId, String adId, int errorCode, int loadingTimeMs, String msg, BaseAdInstance instance) {
        if (instance != null) {
            AdReportHelper.reportLoadFail(owner.sceneId, owner.placementId, owner.slotId, adInfo,
                    instance.getRequestId(), errorCode, loadingTimeMs, msg);
        }
        adInfo.toString();
        AdLog.isDebugEnabled();
        if (callback != null) {
            callback.onFailed(adType, platformId, adId, errorCode, loadingTimeMs, msg);
        }
    }

    @Override
    public void onLoadFailed(int errorCode, String msg, BaseAdInstance instance) {
        AdDataInfo dataInfo;
        dataInfo = owner.currentAd;
        // Preferring the instance's own ad data keeps events right after attachShow, or for cached
        // instances whose ad differs from the owner's currentAd.
        if (null != instance.getAdDataInfo()) {
            dataInfo = instance.getAdDataInfo();
        }
        owner.listener.onAdRewarded(dataInfo, instance);
    }

    @Override
    public void onShowSuccess(int adType, int platformId, String adId, BaseAdInstance instance) {
        AdDataInfo dataInfo;
        dataInfo = owner.currentAd;
        if (null != instance.getAdDataInfo()) {
            dataInfo = instance.getAdDataInfo();
        }
        owner.listener.onAdShown(adType, dataInfo, instance);
    }

    @Override
    public void onShowSuccessDetailed(int adType, int platformId, String adId, int errorCode, int loadingTimeMs, String msg, BaseAdInstance instance) {
        AdDataInfo dataInfo;
        dataInfo = owner.currentAd;
        if (null != instance.getAdDataInfo()) {
            dataInfo = instance.getAdDataInfo();
        }
        owner.listener.onAdShowFailed(adType, dataInfo, instance, errorCode, loadingTimeMs, msg);
    }

    @Override
    public void onShowFailed(int adType, int platformId, String adId, int errorCode, BaseAdInstance instance) {
        AdDataInfo dataInfo;
        dataInfo = owner.currentAd;
        if (null != instance.getAdDataInfo()) {
            dataInfo = instance.getAdDataInfo();
        }
        owner.listener.onAdSkip(adType, dataInfo, instance, errorCode);
    }

    @Override
    public void onClick(int adType, int platformId, String adId, BaseAdInstance instance) {
        AdDataInfo dataInfo;
        dataInfo = owner.currentAd;
        if (null != instance.getAdDataInfo()) {
            dataInfo = instance.getAdDataInfo();
        }
        // The click report needs ad data, but the listener is notified even when there is none.
        if (null != dataInfo) {
            AdReportHelper.reportClick(owner.sceneId, owner.placementId, owner.slotId, dataInfo, instance.getRequestId(),
                    instance.extraTag, instance.getRenderDurationMs());
        }
        owner.listener.onAdClicked(adType, dataInfo, instance);
    }

    @Override
    public void onClose(int adType, int platformId, String adId, BaseAdInstance instance) {
        AdDataInfo dataInfo;
        dataInfo = owner.currentAd;
        if (null != instance.getAdDataInfo()) {
            dataInfo = instance.getAdDataInfo();
        }
        owner.listener.onAdClosed(adType, dataInfo, instance);
        // After the close is delivered, the owner reports the discard and records the show.
        if (dataInfo != null) {
            owner.reportDiscard(dataInfo);
        }
    }

    @Override
    public void onPaid(AdPaid adPaid, BaseAdInstance instance) {
        AdDataInfo dataInfo;
        dataInfo = owner.currentAd;
        if (null != instance.getAdDataInfo()) {
            dataInfo = instance.getAdDataInfo();
        }
        owner.listener.onAdPaid(adPaid, dataInfo, instance);
        // Revenue is reported only when ad data is known; the listener is told either way.
        if (dataInfo != null) {
            AdReportHelper.reportPaid(owner.sceneId, owner.placementId, owner.slotId, dataInfo,
                    instance.getRequestId(), adPaid.getPaidValue(), adPaid.getCurrency(),
                    adPaid.getPrecision());
        }
    }
}
