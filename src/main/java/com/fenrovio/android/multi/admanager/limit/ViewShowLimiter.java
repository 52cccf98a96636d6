/*
 * A LoadableAdRequest fixed to code 3 that can also place its loaded native ad into a container
 * and report the attempt.
 */
package com.fenrovio.android.multi.admanager.limit;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.show.NativeAdShow;
import com.fenrovio.android.multi.admanager.callback.AdStateListener;
import com.fenrovio.android.multi.admanager.log.AdLog;

import app.ad.report.AdReportHelper;

public class ViewShowLimiter extends LoadableAdRequest {

    public ViewShowLimiter(@NonNull String env, @NonNull AdStateListener adListener) {
        super(3, env, adListener);
    }

    /**
     * Shows the ad view in the given container.
     */
    public NativeAdShow showView(ViewGroup displayContainer, String placeId, int adPosition) {
        NativeAdShow adView = null;
        // Shows only when getAdView is a NativeAdShow and isAdAvailable is true; otherwise adView
        // stays null, and null is what the caller gets back.
        if (getAdView() instanceof NativeAdShow && isAdAvailable()) {
            adView = (NativeAdShow) getAdView();
            adView.extraTag = placeId;
            adView.showInto(displayContainer, adPosition);
        } else {
            AdLog.isDebugEnabled();
        }
        // The show is reported whether or not it happened, with the final boolean telling which.
        AdReportHelper.reportShow(startTime, country, placement, 3, requestId,
            getAdData(), placeId, adView != null);
        return adView;
    }
}
