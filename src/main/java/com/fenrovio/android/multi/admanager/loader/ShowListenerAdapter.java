/*
 * Adapts a ShowCallback to the ErrorCallback that banner show instances require. Every show and
 * load event is passed straight through to the wrapped callback. onError instead goes to the
 * owning loader's listener as a show failure.
 */
package com.fenrovio.android.multi.admanager.loader;

import app.callback.ErrorCallback;
import app.callback.ShowCallback;
import app.model.AdPaid;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;

class ShowListenerAdapter implements ErrorCallback{

    final AbstractAdLoader owner;
    final ShowCallback callback;

     ShowListenerAdapter(AbstractAdLoader owner, ShowCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(int adType, int platformId, String adId, BaseAdInstance instance) {
        callback.onLoadSuccess(adType,platformId,adId,instance);
    }

    @Override
    public void onLoadSuccessDetailed(int adType, int platformId, String adId, int errorCode, int loadingTimeMs, String msg, BaseAdInstance instance) {
        callback.onLoadSuccessDetailed(adType,platformId,adId,errorCode,loadingTimeMs,msg,instance);
    }

    @Override
    public void onLoadFailed(int errorCode, String msg, BaseAdInstance instance) {
        callback.onLoadFailed(errorCode, msg, instance);
    }

    @Override
    public void onShowSuccess(int adType, int platformId, String adId, BaseAdInstance instance) {
        callback.onShowSuccess(adType,platformId,adId,instance);
    }

    @Override
    public void onShowSuccessDetailed(int adType, int platformId, String adId, int errorCode, int loadingTimeMs, String msg, BaseAdInstance instance) {
        callback.onShowSuccessDetailed(adType,platformId,adId,errorCode,loadingTimeMs,msg,instance);
    }

    @Override
    public void onShowFailed(int adType, int platformId, String adId, int errorCode, BaseAdInstance instance) {
        callback.onShowFailed(adType, platformId, adId, errorCode, instance);
    }

    @Override
    public void onClick(int adType, int platformId, String adId, BaseAdInstance instance) {
        callback.onClick(adType,platformId,adId,instance);
    }

    @Override
    public void onClose(int adType, int platformId, String adId, BaseAdInstance instance) {
        callback.onClose(adType,platformId,adId,instance);
    }

    @Override
    public void onPaid(AdPaid adPaid, BaseAdInstance instance) {
        callback.onPaid(adPaid,instance);
    }

    @Override
    public void onError(int code, String msg) {
        if (owner.listener != null) {
            // Uses ad type 0 when the loader has no current ad, and passes 0 as the loading time
            // along with the owner's current shower.
            owner.listener.onAdShowFailed(owner.currentAd == null ? 0 : owner.currentAd.getAdType(), owner.currentAd, owner.shower, code, 0, msg);
        }
    }
}
