/*
 * Shows a loaded banner into a container for a request of the caller's chosen type, reports each
 * attempt, and returns the banner or null.
 */
package com.fenrovio.android.multi.admanager.limit;

import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.show.BannerAdShow;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;
import app.ad.report.AdReportHelper;

public class BannerAdRequest extends LoadableAdRequest {

	public BannerAdRequest(@NonNull String placement, int type, @NonNull AdStateListener listener) {
		super(type, placement, listener);
	}


	public BannerAdShow show(ViewGroup container, @ColorInt int bgColor, String spm) {
		BannerAdShow result = null;
		// Both checks must pass: the loader's shower must be a BannerAdShow, and the loader must
		// report it ready. Otherwise nothing is drawn and the report records a failed show.
		if (getAdView() instanceof BannerAdShow && isAdAvailable()) {
			result = (BannerAdShow) getAdView();
			result.extraTag = spm;
			result.showInto(container, bgColor);
		} else {
			AdLog.isDebugEnabled();
		}
		AdReportHelper.reportShow(startTime, country, placement, type, requestId, getAdData(), spm, result != null);
		return result;
	}
}
