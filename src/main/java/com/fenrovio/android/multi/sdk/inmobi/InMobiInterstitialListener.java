/*
 * Forwards InMobi interstitial events to InMobiInterstitialAd, which is used as a rewarded ad, and
 * turns them into the adapter's reports. A load reports success only if the interstitial says it
 * is ready. Showing reports the show and then the bid and paid data built from the SDK meta info.
 * A display failure is reported the same way as a dismissal. Fetch results, the pre-display event
 * and leaving the app are only logged.
 */
package com.fenrovio.android.multi.sdk.inmobi;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.admanager.log.AdLog;
import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;

import app.model.AdPaid;
import ad.util.CommonUtils;

import java.util.Map;

class InMobiInterstitialListener extends InterstitialAdEventListener {
    final InMobiInterstitialAd adapter;

    InMobiInterstitialListener(InMobiInterstitialAd adapter2) {
        this.adapter = adapter2;
    }

    @Override
    public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
        // An unlocked reward becomes a progress report with value 1; the reward map from the SDK
        // is not passed on.
        this.adapter.reportProgress(1);
    }

    @Override
    public void onAdLoadSucceeded(@NonNull Object obj, @NonNull AdMetaInfo adMetaInfo) {
        InMobiInterstitial interstitial = (InMobiInterstitial) obj;
        AdLog.debug2(this.adapter.tag, "onAdLoadSuccessful with bid " + adMetaInfo.getBid());
        // A load callback with a not-ready interstitial is logged and produces neither a loaded
        // nor a failed report.
        if (interstitial.isReady()) {
            this.adapter.reportLoaded();
        } else {
            AdLog.debug2(this.adapter.tag, "onAdLoadSuccessful inMobi rewarded not ready");
        }
    }

    @Override
    public void onAdLoadFailed(Object obj, InMobiAdRequestStatus inMobiAdRequestStatus) {
        AdLog.debug2(this.adapter.tag, "Unable to load rewarded ad (error message: " + inMobiAdRequestStatus.getMessage());
        // The middle code is the ordinal of the SDK status enum, so it follows that enum's
        // declaration order.
        this.adapter.reportLoadFail(-1001, inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
    }

    @Override
    public void onAdClicked(Object obj, Map map) {
        // The click map is only used for its size in the log line; nothing from it reaches
        // reportClick.
        AdLog.debug2(this.adapter.tag, "onAdClicked " + map.size());
        this.adapter.reportClick();
    }

    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(this.adapter.tag, "onAdWillDisplay");
    }

    @Override
    public void onAdDisplayed(@NonNull InMobiInterstitial inMobiInterstitial, @NonNull AdMetaInfo adMetaInfo) {
        AdLog.debug2(this.adapter.tag, "onAdDisplayed");
        // The show is reported before the bid and paid data, and both of those come from the same
        // object built with type 4.
        this.adapter.reportShow();
        AdPaid createBidInfo = CommonUtils.createBidInfo(adMetaInfo, 4);
        this.adapter.reportBidInfo(createBidInfo);
        this.adapter.reportPaidInfo(createBidInfo);
    }

    @Override
    public void onAdDismissed(@NonNull InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(this.adapter.tag, "onAdDismissed");
        this.adapter.reportClose();
    }

    @Override
    public void onAdDisplayFailed(@NonNull InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(this.adapter.tag, "onAdDisplayFailed");
        // A failed display ends in a close report, so the adapter sees the ad finish in both
        // outcomes.
        this.adapter.reportClose();
    }

    @Override
    public void onAdFetchSuccessful(@NonNull Object obj, @NonNull AdMetaInfo adMetaInfo) {
        // On the bid path the fetch result is handled by the bid listeners that turn it into a
        // BidResult; here it is only logged.
        AdLog.debug2(this.adapter.tag, "onAdFetchSuccessful with bid " + adMetaInfo.getBid());
    }

    @Override
    public void onUserLeftApplication(@NonNull InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(this.adapter.tag, "onUserWillLeaveApplication");
    }
}
