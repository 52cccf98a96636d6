/*
 * Forwards reward video SDK events to the MintegralRewardVideo it was built with. Each close first
 * tells the owner whether to grant the reward, then reports the close. Show, click, load success
 * and load failure are forwarded as their matching reports, and a failed show also reaches the
 * owner as a close. The remaining events only log.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.text.TextUtils;

import com.fenrovio.android.multi.admanager.log.AdLog;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

import app.ad.report.AdReportHelper;

class RewardVideoCallback implements RewardVideoListener {
    final MintegralRewardVideo owner;

    RewardVideoCallback(MintegralRewardVideo rewardVideo) {
        this.owner = rewardVideo;
    }

    @Override
    public void onAdClose(MBridgeIds ids, RewardInfo rewardInfo) {
        // The reward flag is 1 only for a non-null rewardInfo with a complete view, and 0
        // otherwise. The flag is sent before the close report, so the owner has it when the close
        // arrives.
        if (rewardInfo != null && rewardInfo.isCompleteView()) {
            owner.notifyRewarded(1);
        } else {
            owner.notifyRewarded(0);
        }
        owner.reportClose();
        // The log line reads ids and rewardInfo, either of which may be null here. A failure is
        // caught and logged, so it cannot undo the reports already made.
        try {
            AdLog.debug2(MintegralRewardVideo.TAG, "onAdClose : " + ids.toString() + "  " + rewardInfo.toString());
        } catch (Throwable e) {
            AdLog.debug2(MintegralRewardVideo.TAG, "onAdClose: " + e.toString());
        }
    }

    @Override
    public void onAdShow(MBridgeIds ids) {
        AdLog.debug2(MintegralRewardVideo.TAG, "onAdShow: " + ids.toString());
        // One SDK show event yields a show report followed by a paid report.
        owner.reportShow();
        owner.reportPaid();
    }

    @Override
    public void onEndcardShow(MBridgeIds ids) {
        // An empty or null placement id is printed as an empty string, while the unit id is
        // printed as is; the other log-only events below use the same pattern.
        AdLog.debug2(MintegralRewardVideo.TAG, "onEndcardShow : " + (TextUtils.isEmpty(ids.getPlacementId()) ? "" : ids.getPlacementId()) + "  " + ids.getUnitId());
    }

    @Override
    public void onLoadSuccess(MBridgeIds ids) {
        // Only logs. The load is reported to the owner from onVideoLoadSuccess instead.
        AdLog.debug2(MintegralRewardVideo.TAG, "onLoadSuccess: " + (TextUtils.isEmpty(ids.getPlacementId()) ? "" : ids.getPlacementId()) + "  " + ids.getUnitId());
    }

    @Override
    public void onShowFail(MBridgeIds ids, String s) {
        AdLog.debug2(MintegralRewardVideo.TAG, "onShowFail: " + s + "  " + ids.toString());
        // A show failure is reported with code -2002 and the SDK message, and reaches the owner
        // as a close so the flow can continue.
        AdReportHelper.report(14, 4, -2002, 0, MintegralRewardVideo.TAG +" | " + s +" = null");
        owner.reportClose();
    }

    @Override
    public void onVideoAdClicked(MBridgeIds ids) {
        AdLog.debug2(MintegralRewardVideo.TAG, "onVideoAdClicked : " + (TextUtils.isEmpty(ids.getPlacementId()) ? "" : ids.getPlacementId()) + "  " + ids.getUnitId());
        owner.reportClick();
    }

    @Override
    public void onVideoComplete(MBridgeIds ids) {
        AdLog.debug2(MintegralRewardVideo.TAG, "onVideoComplete : " + (TextUtils.isEmpty(ids.getPlacementId()) ? "" : ids.getPlacementId()) + "  " + ids.getUnitId());
    }

    @Override
    public void onVideoLoadFail(MBridgeIds ids, String s) {
        AdLog.debug2(MintegralRewardVideo.TAG, "onVideoLoadFail: " + s + "  " + ids.toString());
        // Uses the same fixed codes, -1001 and -1, as the interstitial and native load failures,
        // plus the SDK message.
        owner.reportLoadFail(-1001, -1, s);
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds ids) {
        AdLog.debug2(MintegralRewardVideo.TAG, "onVideoLoadSuccess: " + (TextUtils.isEmpty(ids.getPlacementId()) ? "" : ids.getPlacementId()) + "  " + ids.getUnitId());
        owner.reportLoaded();
    }
}
