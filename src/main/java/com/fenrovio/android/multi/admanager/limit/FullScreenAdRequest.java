/*
 * Shows a loaded app-open ad for a full-screen request, reports each attempt, and returns whether
 * the ad was shown.
 */
package com.fenrovio.android.multi.admanager.limit;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.show.AppOpenAdShow;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;
import app.ad.report.AdReportHelper;

public class FullScreenAdRequest extends LoadableAdRequest {

	public FullScreenAdRequest(@NonNull String placement, @NonNull AdStateListener listener) {
		super(BaseAdRequest.AD_TYPE_FULLSCREEN_APP_OPEN, placement, listener);
	}

	public boolean show(Activity activity, String spm) {
		boolean bool = false;
		// The shower must be an AppOpenAdShow and must be ready. The spm tag is set before
		// showing, and the boolean from show becomes both the reported result and the return
		// value.
		if (getAdView() instanceof AppOpenAdShow && isAdAvailable()) {
			AppOpenAdShow appOpenAdShow = ((AppOpenAdShow) getAdView());
			appOpenAdShow.extraTag = spm;
			bool = appOpenAdShow.show(activity);
		} else {
			AdLog.isDebugEnabled();
		}
		AdReportHelper.reportShow(startTime, country, placement, type, requestId, getAdData(), spm, bool);
		return bool;
	}
}
