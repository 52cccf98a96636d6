/*
 * Builds and starts a BinaryAdLoader for mix-mode requests from the reported waterfall and the
 * controller's binary config, unless the request was cancelled first.
 */
package com.fenrovio.android.multi.admanager.limit;

import com.fenrovio.android.multi.ad.data.ControllerData;
import com.fenrovio.android.multi.admanager.loader.AbstractAdLoader;
import com.fenrovio.android.multi.admanager.loader.BinaryAdLoader;
import com.fenrovio.android.multi.admanager.waterfall.MixWaterfallHelper;

import java.util.List;
import java.util.Objects;

public final class MixStrategyLoadCallback implements MixWaterfallHelper.WaterfallCallback {

	public final LoadableAdRequest owner;
	public final ControllerData controller;

	public MixStrategyLoadCallback(LoadableAdRequest owner, ControllerData controller) {
		this.owner = owner;
		this.controller = controller;
	}

	@Override
	public final void onResult(List waterfall) {
		LoadableAdRequest r = owner;
		ControllerData cd = controller;
		Objects.requireNonNull(r);
		if (r.closed) {
			return;
		}
		// The strategy id goes into startTime, which the show reports send later.
		r.startTime = cd.getStrategyId();
		r.country = cd.getCountry();
		AbstractAdLoader loader = new BinaryAdLoader(r.startTime, r.country, r.placement, r.type,
				cd.getBinaryConfig(), waterfall, r.requestId, new AdEventForwarder(r));
		// The loader is stored before startLoading, so events raised during loading already find
		// it through getAdView, getAdData and cancel.
		r.loader = loader;
		loader.startLoading();
	}
}
