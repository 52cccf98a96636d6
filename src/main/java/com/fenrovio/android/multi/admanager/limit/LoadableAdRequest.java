/*
 * Adds cancellation and loader access to a request. doLoad asks the cache manager for controller
 * data, and the resulting callbacks later install a loader and fill in startTime and country.
 * Until a loader is set, the ad accessors return null and availability is false.
 */
package com.fenrovio.android.multi.admanager.limit;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.data.AdDataInfo;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.loader.AbstractAdLoader;
import com.fenrovio.android.multi.admanager.loader.Loadable;
import com.fenrovio.android.multi.admanager.log.AdLog;

public abstract class LoadableAdRequest extends BaseAdRequest {

	/**
	 * Only cancel sets this flag, and nothing here clears it; doLoad and both strategy callbacks
	 * check it to skip further work.
	 */
	boolean closed;

	protected Loadable loader;

	/**
	 * Holds -1 until a strategy callback stores the strategy id here; the show reports send the
	 * value as it stands.
	 */
	protected long startTime = -1;

	protected String country = "";

	public LoadableAdRequest(int type, @NonNull String placement, @NonNull AdStateListener listener) {
		super(type, placement, listener);
	}

	@Override
	protected void doLoad() {
		if (closed) {
			notifyFailure(type, placement);
			return;
		}
		AdCacheManager.getInstance().getControllerDataAsync(placement, new ControllerDataListener(this));
	}

	public void cancel() {
		// Calls after the first one do nothing.
		if (!closed) {
			closed = true;
			AdLog.isDebugEnabled();
			if (loader != null) {
				((AbstractAdLoader) loader).close();
			}
		}
	}

	@Nullable
	public AdDataInfo getAdData() {
		if (loader != null) {
			return ((AbstractAdLoader) loader).getCurrentAd();
		}
		AdLog.isDebugEnabled();
		return null;
	}

	@Nullable
	public BaseAdInstance getAdView() {
		if (loader != null) {
			return ((AbstractAdLoader) loader).getShower();
		}
		AdLog.isDebugEnabled();
		return null;
	}

	public boolean isAdAvailable() {
		return loader != null
				&& ((AbstractAdLoader) loader).isShowReady();
	}

	public boolean isLoaded() {
		return loader != null
				&& loader.isIdle();
	}

}
