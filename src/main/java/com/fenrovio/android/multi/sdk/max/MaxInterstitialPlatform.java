/*
 * Loads and shows one MAX interstitial and turns its SDK callbacks into the report methods of
 * FullScreenAdPlatform. loadWithParams needs a current activity from AppContextHolder; without one
 * it returns without loading or reporting anything. Load results arrive later through the
 * listener, and showAd succeeds only once the SDK says the ad is ready. destroy releases the ad
 * object and also finishes any AppLovin activity still on top, reporting a close for it.
 */
package com.fenrovio.android.multi.sdk.max;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.FullScreenAdPlatform;
import com.fenrovio.android.multi.admanager.ActivityTracker;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import app.model.AdPaid;
import app.ad.report.AdReportHelper;
import ads.sdk.context.AppContextHolder;

import java.util.Map;

/**
 * Holds at most one MaxInterstitialAd. A new load destroys the old one before replacing it.
 */
public class MaxInterstitialPlatform extends FullScreenAdPlatform<MaxInterstitialAd> {

    private final String tag = MaxInterstitialPlatform.class.getSimpleName();

    /**
     * Null until a load runs with an activity present, and again after destroy.
     */
    private MaxInterstitialAd interstitialAd;

    public MaxInterstitialPlatform(AdEventListener listener) {
        super(listener);
    }

    @Override
    public void destroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
        // close an AppLovin full-screen activity that is still on top
        Activity activity = ActivityTracker.getInstance().getTopThirdPartyActivity();
        if (activity != null) {
            // Matching on the class name limits this to the SDK's own screens. The isFinishing
            // check keeps an activity that is already closing from being finished again and
            // reported closed a second time.
            if (activity.getClass().getName().contains("com.applovin") && !activity.isFinishing()) {
                activity.finish();
                reportClose();
            }
        }
    }

    @Override
    public void loadWithParams(String adId, Map<String, Object> params) {
        // With no activity the method ends silently, so the caller gets neither a loaded nor a
        // failed report.
        final Activity activity = AppContextHolder.getInstance().getActivity();
        if (activity != null) {
            // The previous ad is destroyed before the field is overwritten, so at most one ad is
            // held.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new MaxInterstitialAd(adId, activity);
            interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (ad != null) {
                        // The trailing 2 matches the format value this class passes to
                        // AdReportHelper.report.
                        AdPaid paid = new AdPaid(ad.getRevenue() * 1000, "USD", 1, "", 2);
                        reportBidInfo(paid);
                        reportPaidInfo(paid);
                    }
                }
            });
            interstitialAd.setListener(new MaxAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    if (ad != null) {
                        // eCPM is revenue times 1000: a revenue of 0.004 reports 4.0.
                        reportEcpm(ad.getRevenue() * 1000);
                    }
                    // A successful load is reported through reportLoaded, the same mapping as the
                    // other Max platforms.
                    reportLoaded();
                }

                @Override
                public void onAdLoadFailed(String s, MaxError maxError) {

                    // A null error produces no report, so the load ends without a loaded or failed
                    // signal.
                    if (maxError != null) {
                        int errorCode = maxError.getCode();
                        AdLog.errorTagged(tag, "failedToReceiveAd = errorCode:" + errorCode);
                        // -1001 is the load-fail code shared by all the Max platforms; the SDK's
                        // own error code goes in the second slot.
                        reportLoadFail(-1001, errorCode, "failedToReceiveAd");
                    }
                }

                @Override
                public void onAdDisplayed(MaxAd maxAd) {
                    // Show and paid are reported when the SDK displays the ad, not when showAd is
                    // called.
                    reportShow();
                    reportPaid();
                }

                @Override
                public void onAdHidden(MaxAd maxAd) {
                    // Dismissal is reported through reportClose. destroy uses the same call when
                    // it closes the activity.
                    reportClose();
                }

                @Override
                public void onAdClicked(MaxAd maxAd) {
                    reportClick();
                }

                @Override
                public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                    if (maxError != null) {
                        String msg = tag + " | " + maxError.getMessage();
                        AdReportHelper.report(20, 2, -2002, maxError.getCode(), msg);
                    }
                    // No onAdHidden follows a failed display, so the show ends here as it does.
                    reportClose();
                }
            });
            try {
                if (params != null) {
                    String cpmForFloor = (String) params.get("arg_cpm_for_floor");
                    // As in the other Max platforms, a non-String floor value is dropped by the
                    // catch and the load still proceeds.
                    interstitialAd.setExtraParameter("jC7Fp", cpmForFloor);
                }
            } catch (Exception ignore) {

            }
            interstitialAd.loadAd();
        }
    }

    @Override
    public boolean showAd(@Nullable Activity activity) {
        if (interstitialAd != null) {
            // Checking isReady makes showAd return false for an ad that is still loading, rather
            // than asking the SDK to show it.
            if (interstitialAd.isReady()) {
                // A return of true only means the show was requested; the outcome arrives later
                // through onAdDisplayed or onAdDisplayFailed.
                interstitialAd.showAd();

                return true;
            } else {
                String msg = tag + " | interstitialAd is not ready";
                AdReportHelper.report(20, 2, -2002, 0, msg);
            }
        } else {
            String msg = tag + " | interstitialAd = null";
            // The same report as the not-ready case; only the message tells the two apart.
            AdReportHelper.report(20, 2, -2002, 0, msg);
        }

        return false;
    }

    @Override
    public String getPlatformName() {
        return null;
    }

    @Override
    public void loadWithBid(String adId, BidResult bidResult) {

    }
}
