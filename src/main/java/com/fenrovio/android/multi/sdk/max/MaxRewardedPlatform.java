/*
 * Loads and shows MAX rewarded ads, and refuses to load an ad unit that still holds a loaded ad by
 * marking ids in the MaxPlatform that AdManager has registered as platform 20. The mark is set in
 * onAdLoaded and cleared when the ad is displayed, fails to display or is hidden, and in destroy.
 * loadWithParams fails at once with -1008 when platform 20 is not a MaxPlatform, or with -1014
 * when the id is still marked. Otherwise it needs a current activity and loads through a
 * MaxRewardedAd obtained by ad unit id. Each reward grant is reported as progress 1.
 */
package com.fenrovio.android.multi.sdk.max;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.AdPlatform;
import com.fenrovio.android.multi.ad.view.impl.RewardAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;

import ads.sdk.core.AdManager;
import app.model.AdPaid;
import app.ad.report.AdReportHelper;
import ads.sdk.context.AppContextHolder;

import java.util.Map;

public class MaxRewardedPlatform extends RewardAdPlatform<MaxRewardedAd> {

    private final String tag = MaxRewardedPlatform.class.getSimpleName();

    private MaxRewardedAd rewardedAd;

    /**
     * The id of the most recent load call; clearLoadedAd unmarks this id.
     */
    private String adId = "";

    public MaxRewardedPlatform(AdEventListener listener) {
        super(listener);
    }

    @Override
    public void destroy() {
        if (rewardedAd != null) {
            rewardedAd.destroy();
            rewardedAd = null;
        }
        clearLoadedAd();
    }

    private void clearLoadedAd(){
        // Looked up on every call; if platform 20 is not a MaxPlatform, nothing is unmarked.
        AdPlatform platform = AdManager.getInstance().getAd(20);
        if (platform instanceof MaxPlatform){
            ((MaxPlatform) platform).unmarkLoaded(adId);
        }
    }

    @Override
    public void loadWithBid(String s, BidResult bidResult) {

    }

    @Override
    public void loadWithParams(final String adId, Map<String, Object> params) {
        // Stored before the checks below, so clearLoadedAd and destroy act on the id of the latest
        // call, whether it was accepted or not.
        this.adId = adId;
        AdPlatform platform = AdManager.getInstance().getAd(20);
        if (!(platform instanceof MaxPlatform)) {
            String errorMessage = "adPlatform error adId : " + adId;
            reportLoadFail(-1008, 0, "load reward exception, " + "platformId = 20" + "error : " + errorMessage);
            return;
        }
        final MaxPlatform maxPlatform = (MaxPlatform) platform;
        // the same ad unit must not be loaded twice at once
        if (maxPlatform.isLoaded(adId)) {
            AdLog.debug2(tag, " ad has loaded adId : " + adId);
            String errorMessage = " ad has loaded adId : " + adId;
            reportLoadFail(-1014, 0, "load reward exception, " + "platformId = 20" + "error : " + errorMessage);
            return;
        }
        final Activity activity = AppContextHolder.getInstance().getActivity();
        // With no activity the method returns without loading or reporting.
        if (activity != null) {
            rewardedAd = MaxRewardedAd.getInstance(adId, activity);
            rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    if (ad != null) {
                        AdPaid paid = new AdPaid(ad.getRevenue() * 1000, "USD", 1, "", 4);
                        reportBidInfo(paid);
                        reportPaidInfo(paid);
                    }
                }
            });
            rewardedAd.setListener(new MaxRewardedAdListener() {
                @Override
                public void onAdLoaded(MaxAd ad) {
                    // Marked before reportLoaded, so a load started in response to that report is
                    // already refused.
                    maxPlatform.markLoaded(adId);
                    if (ad != null) {
                        reportEcpm(ad.getRevenue() * 1000);
                    }
                    reportLoaded();
                }

                @Override
                public void onAdLoadFailed(String adId, MaxError maxError) {
                    // A null error sends no report; the id was never marked, so nothing needs
                    // clearing.
                    if (maxError != null) {
                        int errorCode = maxError.getCode();
                        AdLog.errorTagged(tag, "failedToReceiveAd = errorCode:" + errorCode);

                        reportLoadFail(-1001, errorCode, "failedToReceiveAd");
                    }
                }

                @Override
                public void onUserRewarded(MaxAd ad, MaxReward reward) {
                    // Each reward grant the SDK sends adds one progress report.
                    reportProgress(1);
                }

                @Override
                public void onAdDisplayed(MaxAd ad) {
                    reportShow();
                    reportPaid();
                    // The mark is cleared once the ad is on screen, so the same unit can be loaded
                    // again during playback.
                    clearLoadedAd();
                }

                @Override
                public void onAdDisplayFailed(MaxAd ad, MaxError maxError) {
                    if (maxError != null) {
                        String msg = tag + " | " + maxError.getMessage();
                        AdReportHelper.report(20, 4, -2002, maxError.getCode(), msg);
                    }

                    // Clearing here keeps a failed display from blocking future loads of the unit.
                    clearLoadedAd();
                    // No onAdHidden follows a failed display, so the show ends here as it does.
                    reportClose();
                }

                @Override
                public void onAdHidden(MaxAd ad) {
                    clearLoadedAd();
                    // The mark is cleared before dismissal is reported through reportClose.
                    reportClose();
                }

                @Override
                public void onAdClicked(MaxAd ad) {
                    reportClick();
                }

                @Override
                public void onRewardedVideoStarted(MaxAd ad) {

                }

                @Override
                public void onRewardedVideoCompleted(MaxAd ad) {

                }
            });
            try {
                if (params != null) {
                    String cpmForFloor = (String) params.get("arg_cpm_for_floor");
                    rewardedAd.setExtraParameter("jC7Fp",cpmForFloor);
                }
            } catch (Exception ignore) {

            }
            rewardedAd.loadAd();
        }
    }

    @Override
    public String getPlatformName() {
        return null;
    }

}
