/*
 * Shows a loaded interstitial for an activity-type request and reports every show attempt,
 * successful or not, with the request's strategy id, country, placement and request id.
 */
package com.fenrovio.android.multi.admanager.limit;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.show.InterstitialAdShow;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;
import app.ad.report.AdReportHelper;

public class ActivityAdRequest extends LoadableAdRequest {
	public ActivityAdRequest(@NonNull String placement, @NonNull AdStateListener listener) {
		super(AD_TYPE_ACTIVITY, placement, listener);
	}


	/**
	 * Only an available InterstitialAdShow is shown. The spm tag is set before showing, the
	 * attempt is reported either way, and null is returned whenever nothing was shown.
	 */
	public InterstitialAdShow show(Activity activity, String spm, boolean enabledFCD) {
		boolean bool = false;
		if (getAdView() instanceof InterstitialAdShow && isAdAvailable()) {
			getAdView().extraTag = spm;
			bool = ((InterstitialAdShow) getAdView()).show(activity, enabledFCD);
		} else {
			AdLog.isDebugEnabled();
		}
		AdReportHelper.reportShow(startTime, country, placement, type, requestId, getAdData(), spm, bool);
		return bool ? ((InterstitialAdShow) getAdView()) : null;
	}
}
