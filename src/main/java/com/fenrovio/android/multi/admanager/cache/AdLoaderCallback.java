/*
 * Relays show-instance events for one AdLoader to that loader's state listener and to reporting.
 * Each handler that calls the listener prefers the instance's own AdDataInfo and falls back to the
 * loader's when the instance has none. Load success goes through AdLoader.notifyLoaded so that
 * lastLoadTime is stamped. Some handlers also call one of AdLoader's static report helpers after
 * the listener step, and those calls run even when no listener is set.
 */
package com.fenrovio.android.multi.admanager.cache;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.callback.ShowCallback;
import app.model.AdPaid;

class AdLoaderCallback implements ShowCallback {

    /**
     * Held for the callback's lifetime. Handlers read its listener and adData fields directly, so
     * a later setListener takes effect for subsequent events.
     */
    final AdLoader loader;

    AdLoaderCallback(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onLoadSuccess(int adType, int platformId, String sourceId, BaseAdInstance instance) {
        instance.toString();
        AdLog.isDebugEnabled();
        // Routed through the loader rather than straight to the listener, so the load timestamp is
        // set first.
        AdLoader.notifyLoaded(loader, adType, platformId, instance);
    }

    @Override
    public void onLoadSuccessDetailed(int adType, int platformId, String sourceId, int orderNum, int priority, String errorMsg, BaseAdInstance instance) {
        AdLog.isDebugEnabled();
        loader.notifyFailure(adType, orderNum, priority, errorMsg);
    }

    @Override
    public void onLoadFailed(int adType, String orderNum, BaseAdInstance instance) {
        // With no listener nothing is forwarded. Otherwise the instance must be non-null, because
        // its AdDataInfo is read.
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
        // Runs after the listener call and whether or not a listener is set.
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
        // Reports load success and records a show against the frequency limits after the listener
        // has heard about the close.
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
        // The paid event is reported even when no listener is set.
        AdLoader.reportEvent(loader, adPaid);
    }


}
