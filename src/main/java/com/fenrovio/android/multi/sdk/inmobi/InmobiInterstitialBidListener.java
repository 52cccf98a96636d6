/*
 * Relays InMobi interstitial events for an ad taken from a bid result to the owning
 * InmobiInterstitialAdapter, turning them into click, show, close, loaded and load-fail reports. A
 * display also turns the SDK's AdMetaInfo into an AdPaid record, which is reported both as bid
 * info and as paid info. The remaining callbacks only log.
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

class InmobiInterstitialBidListener extends InterstitialAdEventListener {

    final InmobiInterstitialAdapter owner;

    InmobiInterstitialBidListener(InmobiInterstitialAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(InMobiInterstitial inMobiInterstitial, final Map<Object, Object> map) {
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdClicked " + map.size());
        owner.reportClick();
    }

    @Override
    public void onAdDismissed(@NonNull final InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdDismissed");
        owner.reportClose();
    }

    @Override
    public void onAdDisplayed(@NonNull final InMobiInterstitial inMobiInterstitial, @NonNull final
    AdMetaInfo info) {
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdDisplayed");
        // The show is reported before the revenue data; createBidInfo gets 2, the same argument
        // the other interstitial listener passes, while the native and rewarded code pass 3 and 4.
        owner.reportShow();
        AdPaid adPaid = CommonUtils.createBidInfo(info, 2);
        owner.reportBidInfo(adPaid);
        owner.reportPaidInfo(adPaid);
    }

    @Override
    public void onAdDisplayFailed(@NonNull final InMobiInterstitial inMobiInterstitial) {
        // Display failure is logged and ends the show flow with a close.
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdDisplayFailed");
        owner.reportClose();
    }


    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdWillDisplay");
    }

    @Override
    public void onAdFetchSuccessful(@NonNull final Object placementId, @NonNull AdMetaInfo info) {
        // A fetch success only logs the bid; the owner learns of success from onAdLoadSucceeded.
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdFetchSuccessful with bid " + info.getBid());
    }

    @Override
    public void onAdLoadSucceeded(@NonNull final Object placementId,
                                  @NonNull AdMetaInfo info) {
        // The placementId is cast to InMobiInterstitial, so this handler expects the SDK to pass
        // the ad object itself here.
        InMobiInterstitial inMobiInterstitial = (InMobiInterstitial) placementId;
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdLoadSuccessful with bid " + info.getBid());
        // Loaded is reported only when isReady is true; a success with an ad that is not ready is
        // only logged, so the adapter gets neither a loaded nor a fail report.
        if (inMobiInterstitial.isReady()) {
            owner.reportLoaded();
        } else {
            AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdLoadSuccessful inMobiInterstitial not ready");
        }
    }

    @Override
    public void onAdLoadFailed(final Object placementId,
                               InMobiAdRequestStatus inMobiAdRequestStatus) {
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "Unable to load interstitial ad (error message: " + inMobiAdRequestStatus.getMessage());
        // The ordinal of the SDK status code is sent as the sub-code next to the fixed -1001, so a
        // reordered enum in the SDK would change the reported numbers.
        owner.reportLoadFail(-1001, inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
    }

    @Override
    public void onUserLeftApplication(@NonNull final InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onUserWillLeaveApplication");

    }

    @Override
    public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial,
                                  Map<Object, Object> rewards) {
        // Rewards go to the default handling in super; nothing is reported to the owner.
        super.onRewardsUnlocked(inMobiInterstitial, rewards);
    }
}
