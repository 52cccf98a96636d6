/*
 * Relays show-instance events for one AdLoader to the loader's state listener and to reporting,
 * and also receives standalone errors. Every handler that calls the listener uses the instance's
 * AdDataInfo when it exists and the loader's otherwise. Load success passes through
 * AdLoader.notifyLoaded to stamp lastLoadTime. Click, close and paid events each trigger an
 * AdLoader report helper regardless of the listener. onError has no instance of its own and falls
 * back to the loader's fields.
 */
package com.fenrovio.android.multi.admanager.cache;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.callback.ErrorCallback;
import app.model.AdPaid;

class AdLoaderListener implements ErrorCallback {

    /**
     * Kept for the lifetime of this listener. Fields are read on each event, so a later
     * setListener on the loader is seen.
     */
    final AdLoader loader;

    AdLoaderListener(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadSuccess(int adType, int platformId, String orderNum, BaseAdInstance instance) {
        instance.toString();
        AdLog.isDebugEnabled();
        // Goes through the loader so lastLoadTime is updated before the listener hears of the
        // load.
        AdLoader.notifyLoaded(loader, adType, platformId, instance);
    }

    @Override
    public void onLoadSuccessDetailed(int adType, int platformId, String orderNum, int orderNum1, int priority, String errorMsg, BaseAdInstance instance) {
        AdLog.isDebugEnabled();
        loader.notifyFailure(adType, orderNum1, priority, errorMsg);
    }

    @Override
    public void onLoadFailed(int adType, String orderNum, BaseAdInstance instance) {
        // The instance is only dereferenced when a listener exists, so a null instance passes
        // through silently when there is no listener.
        if (loader.listener != null) {
            AdDataInfo adDataInfo = loader.adData;
            if (instance.getAdDataInfo() != null) {
                adDataInfo = instance.getAdDataInfo();
            }
            loader.listener.onAdRewarded(adType, adDataInfo, instance);
        }
    }

    @Override
    public void onShowSuccess(int adType, int platformId, String orderNum, BaseAdInstance instance) {
        if (loader.listener != null) {
            AdDataInfo adDataInfo = loader.adData;
            if (instance.getAdDataInfo() != null) {
                adDataInfo = instance.getAdDataInfo();
            }
            loader.listener.onAdShown(adType, adDataInfo, instance);
        }
    }

    @Override
    public void onShowSuccessDetailed(int adType, int platformId, String orderNum, int orderNum1, int priority, String errorMsg, BaseAdInstance instance) {
        if (loader.listener != null) {
            AdDataInfo adDataInfo = loader.adData;
            if (instance.getAdDataInfo() != null) {
                adDataInfo = instance.getAdDataInfo();
            }
            loader.listener.onAdShowFailed(adType, adDataInfo, instance, orderNum1, priority, errorMsg);
        }
    }

    @Override
    public void onShowFailed(int adType, int platformId, String orderNum, int adOrderNum, BaseAdInstance view) {
        if (loader.listener != null) {
            AdDataInfo adDataInfo = loader.adData;
            if (view.getAdDataInfo() != null) {
                adDataInfo = view.getAdDataInfo();
            }
            loader.listener.onAdElementClicked(adType, adDataInfo, view, adOrderNum);
        }
    }

    @Override
    public void onClick(int adType, int platformId, String orderNum, BaseAdInstance instance) {
        if (loader.listener != null) {
            AdDataInfo adDataInfo = loader.adData;
            if (instance.getAdDataInfo() != null) {
                adDataInfo = instance.getAdDataInfo();
            }
            loader.listener.onAdClicked(adDataInfo, instance);
        }
        // Runs after the listener call and also when no listener is set.
        AdLoader.reportShown(loader);
    }

    @Override
    public void onClose(int adType, int platformId, String orderNum, BaseAdInstance instance) {
        if (loader.listener != null) {
            AdDataInfo adDataInfo = loader.adData;
            if (instance.getAdDataInfo() != null) {
                adDataInfo = instance.getAdDataInfo();
            }
            loader.listener.onAdClosed(adType, adDataInfo, instance);
        }
        // Reporting and show recording follow the listener callback, and they happen even without
        // a listener.
        AdLoader.recordSuccess(loader);
    }

    @Override
    public void onPaid(AdPaid adPaid, BaseAdInstance instance) {
        if (loader.listener != null) {
            AdDataInfo adDataInfo = loader.adData;
            if (instance.getAdDataInfo() != null) {
                adDataInfo = instance.getAdDataInfo();
            }
            loader.listener.onAdPaid(adPaid, adDataInfo, instance);
        }
        // The paid report is sent whether or not a listener received the event.
        AdLoader.reportEvent(loader, adPaid);
    }

    /**
     * Passed on as a show failure with the loader's own adData and adView; adView can be null when
     * createAdView returned null.
     */
    @Override
    public void onError(int errorCode, String errorMsg) {
        // The error code travels in the order-number slot with a fixed priority of 0.
        if (loader.listener != null) {
            loader.listener.onAdShowFailed(loader.adData.getAdType(), loader.adData, loader.adView, errorCode, 0, errorMsg);
        }
    }

}
