/*
 * Forwards interstitial SDK callbacks to the report methods of the owning MintegralInterstitial,
 * logging each one under the owner's tag first. Load success maps to reportLoaded and load failure
 * to reportLoadFail with code -1001. A show maps to reportShow then reportPaid, a show failure to
 * reportError with code -2001, a click to reportClick and a close to reportClose. The campaign
 * load, video completion, reward close and end card callbacks do nothing.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import com.fenrovio.android.multi.admanager.log.AdLog;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import outlined.base.app.util.ContextProvider;

class InterstitialListener implements NewInterstitialListener {

    /**
     * Set once in the constructor; every forwarding callback reports through it.
     */
    final MintegralInterstitial owner;

    InterstitialListener(final MintegralInterstitial owner) {
        this.owner = owner;
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        AdLog.errorTagged(MintegralInterstitial.TAG,
                ContextProvider.newBuilder("onInterstitialLoadSuccess: ").append(mBridgeIds.toString()).toString());
        this.owner.reportLoaded();
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String errorMsg) {
        AdLog.errorTagged(MintegralInterstitial.TAG,
                ContextProvider.newBuilderWith("onInterstitialLoadFail: ", errorMsg, " ").append(mBridgeIds.toString()).toString());
        // Load failures use code -1001 with -1 as the second value and pass the SDK message as is.
        // Unlike show failures, the unit id is not added to the message.
        this.owner.reportLoadFail(-1001, -1, errorMsg);
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        AdLog.errorTagged(MintegralInterstitial.TAG,
                ContextProvider.newBuilder("onInterstitialShowSuccess: ").append(mBridgeIds.toString()).toString());
        // A show triggers both reportShow and reportPaid, in that order.
        this.owner.reportShow();
        this.owner.reportPaid();
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String errorMsg) {
        AdLog.errorTagged(MintegralInterstitial.TAG,
                ContextProvider.newBuilderWith("onInterstitialShowFail: ", errorMsg, " ").append(mBridgeIds.toString()).toString());
        // Show failures are reported through reportError with code -2001. The unit id and the
        // SDK message are included in the text.
        this.owner.reportError(-2001, -1,
                MintegralInterstitial.TAG + " | adId = " + mBridgeIds.getUnitId() + " | " + errorMsg);
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        AdLog.errorTagged(MintegralInterstitial.TAG,
                ContextProvider.newBuilder("onInterstitialAdClick: ").append(mBridgeIds.toString()).toString());
        this.owner.reportClick();
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        AdLog.errorTagged(MintegralInterstitial.TAG,
                ContextProvider.newBuilder("onInterstitialClosed: ").append(mBridgeIds.toString()).toString());
        this.owner.reportClose();
    }

    /**
     * Left empty, like the three callbacks below it, so these events produce no report.
     */
    @Override public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {

    }

    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {

    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {

    }
}
