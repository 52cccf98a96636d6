/*
 * Relays InMobi interstitial events for an ad the adapter loaded by ad id to
 * InmobiInterstitialAdapter, handling each event exactly as InmobiInterstitialBidListener does.
 * Clicks, displays, dismissals and load results become owner reports, and a display also yields an
 * AdPaid record that is sent as bid info and as paid info. The other callbacks only log.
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

class InmobiInterstitialLoadListener extends InterstitialAdEventListener {

    final InmobiInterstitialAdapter owner;

    InmobiInterstitialLoadListener(InmobiInterstitialAdapter owner) {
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
        // The show report comes first, then the AdPaid built with argument 2 goes out as bid info
        // and then as paid info.
        owner.reportShow();
        AdPaid adPaid = CommonUtils.createBidInfo(info, 2);
        owner.reportBidInfo(adPaid);
        owner.reportPaidInfo(adPaid);
    }

    @Override
    public void onAdDisplayFailed(@NonNull final InMobiInterstitial inMobiInterstitial) {
        // A display failure is logged and ends the show flow with a close.
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdDisplayFailed");
        owner.reportClose();
    }


    @Override
    public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdWillDisplay");
    }

    @Override
    public void onAdFetchSuccessful(@NonNull final Object placementId, @NonNull AdMetaInfo info) {
        // Logging only; the load result reaches the owner through onAdLoadSucceeded or
        // onAdLoadFailed.
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdFetchSuccessful with bid " + info.getBid());
    }

    @Override
    public void onAdLoadSucceeded(@NonNull final Object placementId,
                                  @NonNull AdMetaInfo info) {
        // The SDK hands the ad itself in as placementId, which is why it can be cast to
        // InMobiInterstitial.
        InMobiInterstitial inMobiInterstitial = (InMobiInterstitial) placementId;
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onAdLoadSuccessful with bid " + info.getBid());
        // An ad that reports success but is not ready is logged and nothing else happens, so the
        // owner sees no loaded or fail report for that load.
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
        // Every load failure uses the fixed code -1001, with the ordinal of the SDK status code as
        // sub-code and its message as text.
        owner.reportLoadFail(-1001, inMobiAdRequestStatus.getStatusCode().ordinal(), inMobiAdRequestStatus.getMessage());
    }

    @Override
    public void onUserLeftApplication(@NonNull final InMobiInterstitial inMobiInterstitial) {
        AdLog.debug2(InmobiInterstitialAdapter.TAG, "onUserWillLeaveApplication");

    }

    @Override
    public void onRewardsUnlocked(@NonNull InMobiInterstitial inMobiInterstitial,
                                  Map<Object, Object> rewards) {
        // Unlocked rewards fall through to super; this listener reports nothing for them.
        super.onRewardsUnlocked(inMobiInterstitial, rewards);
    }
}
