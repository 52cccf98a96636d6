/*
 * Forwards interstitial video SDK events to the InterstitialVideoAd passed in at construction,
 * turning them into the owner's report calls. Load success, load failure, show, click and close
 * are forwarded. The other events are only logged.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import com.fenrovio.android.multi.admanager.log.AdLog;
import com.mbridge.msdk.MBridgeConstans;
import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

class InterstitialVideoCallback implements InterstitialVideoListener {
    final InterstitialVideoAd owner;

    InterstitialVideoCallback(InterstitialVideoAd owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        AdLog.debug2(InterstitialVideoAd.TAG, "onAdClose: isCompleteView\uff1a" + rewardInfo.isCompleteView() + " " + ids.toString());
        owner.reportClose();
    }

    @Override
    public void onAdCloseWithIVReward(MBridgeIds ids, RewardInfo rewardInfo) {
        AdLog.debug2(InterstitialVideoAd.TAG, "onAdCloseWithIVReward: " + ids.toString() + " " + rewardInfo.toString());

        AdLog.debug2(InterstitialVideoAd.TAG, (rewardInfo.isCompleteView() ? "Video playback/playable is complete." : "Video playback/playable is not complete."));
        int status = rewardInfo.getRewardAlertStatus();
        if (status == MBridgeConstans.IVREWARDALERT_STATUS_NOTSHOWN) {
            AdLog.debug2(InterstitialVideoAd.TAG, "The dialog is not show.");
        }
        if (status == MBridgeConstans.IVREWARDALERT_STATUS_CLICKCONTINUE) {
            AdLog.debug2(InterstitialVideoAd.TAG, "The dialog's continue button clicked.");
        }
        if (status == MBridgeConstans.IVREWARDALERT_STATUS_CLICKCANCEL) {
            AdLog.debug2(InterstitialVideoAd.TAG, "The dialog's cancel button clicked.");
        }
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        // A single SDK show event yields both a show report and a paid report, in that order.
        AdLog.debug2(InterstitialVideoAd.TAG, "onAdShow: " + ids.toString());
        owner.reportShow();
        owner.reportPaid();
    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {
        AdLog.debug2(InterstitialVideoAd.TAG, "onEndcardShow");
    }

    @Override
    public void onLoadSuccess(MBridgeIds ids) {
        // Only logs. The owner learns of a finished load from onVideoLoadSuccess instead, so a
        // success here alone reports nothing.
        AdLog.debug2(InterstitialVideoAd.TAG, "onLoadSuccess: " + Thread.currentThread() + " " + ids.toString());
    }

    @Override
    public void onShowFail(MBridgeIds ids, String error) {
        // A show failure is logged and reported to the owner as a close so the flow can continue.
        AdLog.debug2(InterstitialVideoAd.TAG, "onShowFail: " + error + " " + ids.toString());
        owner.reportClose();
    }

    @Override
    public void onVideoAdClicked(MBridgeIds ids) {
        AdLog.debug2(InterstitialVideoAd.TAG, "onVideoAdClicked:  " + ids.toString());
        owner.reportClick();
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {
        AdLog.debug2(InterstitialVideoAd.TAG, "onVideoComplete: " + ids.toString());
    }

    @Override
    public void onVideoLoadFail(MBridgeIds ids, String error) {
        AdLog.debug2(InterstitialVideoAd.TAG, "onVideoLoadFail: " + error + " " + ids.toString());
        // Failure is reported with the fixed codes -1001 and -1 plus the SDK's message. The native
        // and reward callbacks use the same pair.
        owner.reportLoadFail(-1001, -1, error);
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids) {
        AdLog.debug2(InterstitialVideoAd.TAG, "onVideoLoadSuccess: " + Thread.currentThread() + " " + ids.toString());
        owner.reportLoaded();
    }
}
