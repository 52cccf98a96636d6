/*
 * Relays loader events to a request's current listener, reading owner.listener at each event so
 * that a setListener call takes effect for later events. Load results go through notifySuccess and
 * notifyFailure, so the request's state changes before the listener hears them. A shown ad reports
 * a win to its bid notifier, and a closed activity-type ad cancels its request.
 */
package com.fenrovio.android.multi.admanager.limit;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import app.model.AdPaid;

class AdEventForwarder implements AdStateListener {

	final BaseAdRequest owner;

	AdEventForwarder(BaseAdRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onAdImpression(AdDataInfo adDataInfo, BaseAdInstance adInstance) {
		owner.listener.onAdImpression(adDataInfo, adInstance);
	}

	@Override
	public void onAdShown(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
		// The win notice goes out only when the ad data, its bid info and the notifier are all
		// present, and it carries the real eCPM.
		if (adDataInfo != null
				&& adDataInfo.getBidInfo() != null
				&& adDataInfo.getBidInfo().getNotifier() != null) {
			adDataInfo.getBidInfo().getNotifier().onWin(adDataInfo, adDataInfo.getRealEcpm());
		}
		owner.listener.onAdShown(adType, adDataInfo, adInstance);
	}

	@Override
	public void onAdPaid(AdPaid adPaid, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
		owner.listener.onAdPaid(adPaid, adDataInfo, adInstance);
	}

	@Override
	public void onAdClicked(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
		owner.listener.onAdClicked(adType, adDataInfo, adInstance);
	}

	@Override
	public void onAdClosed(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
		owner.listener.onAdClosed(adType, adDataInfo, adInstance);
		// Closing an activity-type ad ends its request after the listener has been told: cancel
		// marks the request closed and closes its loader.
		if (owner.type == BaseAdRequest.AD_TYPE_ACTIVITY) {
			LoadableAdRequest lar = (LoadableAdRequest) owner;
			lar.cancel();
		}
	}

	@Override
	public void onAdShowFailed(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance, int errorCode, int extraCode, String message) {
		owner.listener.onAdShowFailed(adType, adDataInfo, adInstance, errorCode, extraCode, message);
	}

	@Override
	public void onAdRewarded(AdDataInfo adDataInfo, BaseAdInstance adInstance) {
		owner.listener.onAdRewarded(adDataInfo, adInstance);
	}

	@Override
	public void onAdLoaded(int retryTime, String placementId, AdDataInfo adDataInfo, BaseAdInstance adInstance) {
		// The loader's placementId is dropped here; notifySuccess reports the request's own
		// placement instead.
		owner.notifySuccess(retryTime, adDataInfo, adInstance);
	}

	@Override
	public void onAdSkip(int adType, AdDataInfo adDataInfo, BaseAdInstance adInstance, int position) {
		owner.listener.onAdSkip(adType, adDataInfo, adInstance, position);
	}

	@Override
	public void onAdLoadFailed(int errorCode, String msg) {
		owner.notifyFailure(errorCode, msg);
	}
}
