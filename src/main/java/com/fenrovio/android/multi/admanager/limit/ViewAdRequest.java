/*
 * Shows a loaded banner or native ad into a container for a custom-type request, reports each
 * attempt, and returns the shown instance or null.
 */
package com.fenrovio.android.multi.admanager.limit;

import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.show.BannerAdShow;
import com.fenrovio.android.multi.ad.view.show.BaseAdInstance;
import com.fenrovio.android.multi.ad.view.show.NativeAdShow;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;
import app.ad.report.AdReportHelper;

public class ViewAdRequest extends LoadableAdRequest {

	public ViewAdRequest(@NonNull String placement, @NonNull AdStateListener listener) {
		super(AD_TYPE_CUSTOM, placement, listener);
	}

	public BaseAdInstance show(ViewGroup contatainer, @ColorInt int bgColor, @LayoutRes int layoutId, String spm) {
		BaseAdInstance result = null;
		// Availability is checked first, then the shower's type picks the path: a banner gets the
		// background color and a native ad gets the layout id. The spm tag is set on either one
		// before it is shown.
		if (isAdAvailable()) {
			if (getAdView() instanceof BannerAdShow) {
				result = (BannerAdShow) getAdView();
				result.extraTag = spm;
				((BannerAdShow) result).showInto(contatainer, bgColor);
			} else if (getAdView() instanceof NativeAdShow) {
				result = (NativeAdShow) getAdView();
				result.extraTag = spm;
				((NativeAdShow) result).showInto(contatainer, layoutId);
			}
		} else {
			AdLog.isDebugEnabled();
		}
		// An available ad that is neither banner nor native leaves result null, so it is reported
		// as not shown.
		AdReportHelper.reportShow(startTime, country, placement, type, requestId, getAdData(), spm, result != null);
		return result;
	}
}
