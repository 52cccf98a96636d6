/*
 * Loads and shows a Pangle app-open ad. loadWithParams requests the ad for the placement in
 * payLoad and keeps the loaded PAGAppOpenAd in a field that showAd later reads and destroy clears.
 * The load result and, once the ad is on screen, its show, paid, click and close events are
 * forwarded to the AdsAppOpen report methods.
 */
package com.fenrovio.android.multi.sdk.pangle;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdsAppOpen;
import com.fenrovio.android.multi.bid.BidResult;

import app.ad.report.AdReportHelper;

import java.util.Map;

public class PangleAppOpenAd extends AdsAppOpen<PAGAppOpenAd> {

    private final String tag = PangleAppOpenAd.class.getSimpleName();
    /**
     * Null until onAdLoaded runs; showAd refuses to show while it is null.
     */
    private PAGAppOpenAd appOpenAd = null;

    public PangleAppOpenAd(AdEventListener listener) {
        super(listener);
    }

    @Override
    public void destroy() {
        appOpenAd = null;
    }

    @Override
    public void loadWithParams(int strategy, String payLoad, Map<String, Object> extras) {
        PAGAppOpenRequest appOpenRequest = new PAGAppOpenRequest();
        // The request carries only a timeout of 30000.
        appOpenRequest.setTimeout(30000);
        PAGAppOpenAd.loadAd(payLoad, appOpenRequest, new PAGAppOpenAdLoadListener() {
            @Override
            public void onError(int code, String message) {
                // The framework's -1001 comes first, followed by the SDK's own code and message.
                reportLoadFail(-1001,code,message);
            }

            @Override
            public void onAdLoaded(Object ad) {
                appOpenAd = (PAGAppOpenAd) ad;
                reportLoaded();
            }
        });
    }

    @Override
    public void loadWithBid(int strategy, String payLoad, BidResult bidResult) {

    }

    @Override
    public boolean showAd(@Nullable Activity activity) {
        // The two null cases are reported with the same codes (6, 5, -2002, 0) and differ only in
        // the message text; either way nothing is shown and false is returned.
        if (appOpenAd == null || activity == null) {
            if(appOpenAd == null){
                AdReportHelper.reportFailure(
                        6,
                        5,
                        -2002,
                        0,
                        tag + " | ttAppOpenAd = null");
            }else{
                AdReportHelper.reportFailure(
                        6,
                        5,
                        -2002,
                        0,
                        tag + " | activity = null");
            }
            return false;
        }

        // The listener is set before show() so the ad's show, click and dismiss events reach this
        // instance; reportShow is followed by reportPaid on the same event.
        appOpenAd.setAdInteractionListener(new PAGAppOpenAdInteractionListener() {
            @Override
            public void onAdShowed() {
                reportShow();
                reportPaid();
            }
            @Override
            public void onAdClicked() {
                reportClick();
            }

            @Override
            public void onAdDismissed() {
                reportClose();
            }
        });
        appOpenAd.show(activity);
        return true;
    }

    @Override
    public String getPlatformName() {
        return null;
    }

}
