/*
 * Receives the placement's controller data and starts the matching waterfall step; a missing
 * controller fails the request at once.
 */
package com.fenrovio.android.multi.admanager.limit;

import android.content.Context;

import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.admanager.waterfall.WaterfallHelper;
import com.fenrovio.android.multi.admanager.waterfall.MixWaterfallHelper;
import ads.sdk.context.AppContextHolder;

import java.util.Objects;

public final class ControllerDataListener implements AdCacheManager.ControllerCallback {

	public final LoadableAdRequest owner;

	public ControllerDataListener(LoadableAdRequest owner) {
		this.owner = owner;
	}

	@Override
	public final void onControllerData(ControllerData controller) {
		LoadableAdRequest r = owner;
		// A null owner throws here, before any other work is done.
		Objects.requireNonNull(r);
		if (controller == null) {
			AdLog.isDebugEnabled();
		}
		// With no controller there is nothing to load, so the request moves to failed and its
		// listener hears onAdLoadFailed.
		if (controller == null) {
			r.notifyFailure(r.type, r.placement);
			return;
		}
		// Both waterfall helpers get the application context from the shared holder, and their
		// callbacks keep the request and controller for building the loader.
		Context appCxt = AppContextHolder.getInstance().getContext();
		// Mix mode reports the waterfall through MixWaterfallHelper and loads with a BinaryAdLoader.
		// Every other mode requests bids through WaterfallHelper and loads with a QueuedAdLoader.
		if (ControllerData.STRATEGY_MODE_MIX == controller.getStrategyMode()) {
			MixWaterfallHelper.reportWaterfall(appCxt, controller, new MixStrategyLoadCallback(r, controller));
		} else {
			WaterfallHelper.requestBidAndSort(appCxt, controller, new StrategyLoadCallback(r, controller));
		}
	}
}
