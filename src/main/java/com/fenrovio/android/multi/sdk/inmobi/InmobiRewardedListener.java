/*
 * Relays InMobi interstitial events for a rewarded ad to its owner, an InMobiInterstitialAd, which
 * supplies the log tag and the reporting methods. Click, show, close, loaded and load-fail reports
 * work as in the interstitial listeners, the revenue record is built with argument 4, and an
 * unlocked reward reports progress 1.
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

class InmobiRewardedListener extends InterstitialAdEventListener {

    final InMobiInterstitialAd owner;

    InmobiRewardedListener(InMobiInterstitialAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(InMobiInterstitial inMobiInterstitial, final Map<Object, Object> map) {
        AdLog.debug2(owner.tag, "onAdClicked " + map.size());
        owner.reportClick();
    }

    @Override
    public void onAdDismissed(@NonNull final InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(owner.tag, "onAdDismissed");
        owner.reportClose();
    }

    @Override
    public void onAdDisplayed(@NonNull final InMobiInterstitial inMobiInterstitial, @NonNull final
    AdMetaInfo info) {
        AdLog.debug2(owner.tag, "onAdDisplayed");
        owner.reportShow();
        // Unlike the interstitial listeners, this passes 4 to createBidInfo; the record goes out
        // first as bid info, then as paid info.
        AdPaid adPaid = CommonUtils.createBidInfo(info, 4);
        owner.reportBidInfo(adPaid);
        owner.reportPaidInfo(adPaid);
    }

    @Override
    public void onAdDisplayFailed(@NonNull final InMobiInterstitial inMobiInterstitial) {
        // Display failure is logged and ends the show flow with a close.
        AdLog.debug2(owner.tag, "onAdDisplayFailed");
        owner.reportClose();
    }


    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(owner.tag, "onAdWillDisplay");
    }

    @Override
    public void onAdFetchSuccessful(@NonNull final Object placementId, @NonNull AdMetaInfo info) {
        // Logging only; the load outcome comes through onAdLoadSucceeded or onAdLoadFailed.
        AdLog.debug2(owner.tag, "onAdFetchSuccessful with bid " + info.getBid());
    }

    @Override
    public void onAdLoadSucceeded(@NonNull final Object placementId,
                                  @NonNull AdMetaInfo info) {
        // The SDK's placementId is the ad object itself here; only a ready ad counts as loaded,
        // otherwise the event is only logged and nothing reaches the owner.
        InMobiInterstitial inMobiInterstitial = (InMobiInterstitial) placementId;
        AdLog.debug2(owner.tag, "onAdLoadSuccessful with bid " + info.getBid());
        if (inMobiInterstitial.isReady()) {
            owner.reportLoaded();
        } else {
            AdLog.debug2(owner.tag, "onAdLoadSuccessful inMobi rewarded not ready");
        }
    }

    @Override
    public void onAdLoadFailed(final Object placementId,
                               InMobiAdRequestStatus inMobiAdRequestStatus) {
        AdLog.debug2(owner.tag, "Unable to load rewarded ad (error message: " + inMobiAdRequestStatus.getMessage());
        // Failures carry the fixed code -1001, the ordinal of the SDK status code and its message.
        owner.reportLoadFail(-1001, inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());

    }

    @Override
    public void onUserLeftApplication(@NonNull final InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(owner.tag, "onUserWillLeaveApplication");

    }

    @Override
    public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial,
                                  @NonNull Map<Object, Object> rewards) {
        // The reward contents are never read; any unlock, even with an empty map, reports progress
        // 1.
        owner.reportProgress(1);
    }
}
