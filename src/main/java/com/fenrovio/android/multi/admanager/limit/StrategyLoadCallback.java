package com.fenrovio.android.multi.admanager.limit;

import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.admanager.loader.AbstractAdLoader;
import com.fenrovio.android.multi.admanager.loader.QueuedAdLoader;
import com.fenrovio.android.multi.admanager.waterfall.WaterfallHelper;

import java.util.List;
import java.util.Objects;

public final class StrategyLoadCallback implements WaterfallHelper.BidCallback {

	public final LoadableAdRequest owner;
	public final ControllerData controller;

	public StrategyLoadCallback(LoadableAdRequest owner, ControllerData controller) {
		this.owner = owner;
		this.controller = controller;
	}

	/**
	 * Stores the strategy id in startTime and records the country, then drives the loader with the
	 * waterfall returned by the bid request and the group count. Loader events come back to the
	 * request through an AdEventForwarder. A request cancelled meanwhile gets no loader.
	 */
	@Override
	public final void onResult(List waterfallData) {
		LoadableAdRequest r = owner;
		ControllerData cd = controller;
		Objects.requireNonNull(r);
		if (r.closed) {
			return;
		}
		r.startTime = cd.getStrategyId();
		r.country = cd.getCountry();
		AbstractAdLoader loader = new QueuedAdLoader(r.startTime, r.country, r.placement, r.type,
				cd.getCountInGroup(), waterfallData, r.requestId, new AdEventForwarder(r));
		// The loader is assigned before loading starts, so cancel or getAdView called during
		// loading can reach it.
		r.loader = loader;
		loader.startLoading();
	}
}
