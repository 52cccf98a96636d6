/*
 * Loads a Mintegral reward video through one of two paths and turns its reward result into the
 * platform's reward report. loadWithParams gets a handler from MBridgeSDKManager for the unit id,
 * while loadWithBid builds an MBBidRewardVideoHandler and loads it from a bid token. Both paths
 * wrap the handler in a RewardVideoHandle, attach a RewardVideoCallback bound to this instance and
 * store the unit id that destroy later passes back to the manager.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.content.Context;

import com.fenrovio.android.multi.ad.view.impl.AdEventListener;
import com.fenrovio.android.multi.ad.view.impl.RewardAdPlatform;
import com.fenrovio.android.multi.admanager.log.AdLog;
import com.fenrovio.android.multi.bid.BidResult;
import com.fenrovio.android.multi.sdk.mintegral.manager.MBridgeSDKManager;
import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;

import ads.sdk.core.AdSdk;
import ads.sdk.context.AppContextHolder;

import java.util.Map;

public class MintegralRewardVideo extends RewardAdPlatform<RewardVideoHandle> {
    static final String TAG = "x";

    private RewardVideoHandle rewardVideoAd;
    private String unitId;

    public MintegralRewardVideo(
            AdEventListener listener) {
        super(listener);
    }

    @Override
    public void destroy() {
        try {
            // Runs even if no ad was ever loaded, so unitId may still be null here; any Throwable
            // from the release or the listener clear is only logged.
            MBridgeSDKManager.getInstance().releaseRewardVideoHandler(unitId);
            if (rewardVideoAd != null) {
                rewardVideoAd.clearListener(null);
                rewardVideoAd = null;
            }
        } catch (Throwable e) {
            AdLog.debug2(TAG, "destroy: " + e.getMessage());
        }
    }

    @Override
    public void loadWithParams(String payLoad, Map<String, Object> extras) {
        AdLog.debug2(TAG, "load : " + payLoad);
        unitId = payLoad;
        Context context = AppContextHolder.getInstance().getContext();
        MBRewardVideoHandler rewardVideoHandler = MBridgeSDKManager.getInstance().getRewardVideoHandler(context, "", unitId);
        this.rewardVideoAd = new RewardVideoHandle(rewardVideoHandler);
        rewardVideoHandler.playVideoMute(AdSdk.isAdEnabled() ? 1 : 2);//设置是否静音播放
        // The listener and the reward flag are configured before load() is called, so the request
        // starts with its callback already in place.
        rewardVideoHandler.setRewardVideoListener(new RewardVideoCallback(this));
        rewardVideoHandler.setRewardPlus(true);
        rewardVideoHandler.load();
    }

    @Override
    public void loadWithBid(String payLoad, BidResult bidResult) {
        AdLog.debug2(TAG, "loadWithBid : " + payLoad + " | payLoad : " + bidResult.getMessage());
        unitId = payLoad;
        Context context = AppContextHolder.getInstance().getContext();
        MBBidRewardVideoHandler rewardVideoHandler = new MBBidRewardVideoHandler("", unitId);
        this.rewardVideoAd = new RewardVideoHandle(rewardVideoHandler);
        rewardVideoHandler.playVideoMute(AdSdk.isAdEnabled() ? 1 : 2);//设置是否静音播放
        rewardVideoHandler.setRewardVideoListener(new RewardVideoCallback(this));
        rewardVideoHandler.setRewardPlus(true);
        // The bid path uses a new handler instead of the manager's and loads from the token in
        // bidResult.getMessage() rather than calling load().
        rewardVideoHandler.loadFromBid(bidResult.getMessage());
    }

    /** A completed view (1) earns the reward; an early close (0) earns none. */
    void notifyRewarded(int granted) {
        // Any value other than 1, not only 0, leaves the reward unreported.
        if (granted == 1) {
            reportReward();
        }
    }

    @Override
    public String getPlatformName() {
        return null;
    }


}
