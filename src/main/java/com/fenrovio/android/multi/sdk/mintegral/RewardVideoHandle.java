/*
 * Wraps whichever reward video handler a load created, plain or bid, one per constructor, so the
 * owner can detach the listener without knowing which kind it holds.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import com.mbridge.msdk.out.MBBidRewardVideoHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.RewardVideoListener;

public class RewardVideoHandle {

    private MBRewardVideoHandler rewardVideoHandler;
    private MBBidRewardVideoHandler bidRewardVideoHandler;

    public RewardVideoHandle(MBRewardVideoHandler handler) {
        rewardVideoHandler = handler;
    }

    public RewardVideoHandle(MBBidRewardVideoHandler handler) {
        bidRewardVideoHandler = handler;
    }

    /**
     * The listener argument is ignored. Each non-null handler receives a null listener, and only
     * one is ever set.
     */
    public void clearListener(RewardVideoListener listener){
        if (rewardVideoHandler != null) {
            rewardVideoHandler.setRewardVideoListener(null);
        }
        if(bidRewardVideoHandler != null){
            bidRewardVideoHandler.setRewardVideoListener(null);
        }
    }
}
