/*
 * Wraps whichever interstitial video handler a load created, plain or bid, one per constructor, so
 * the owner can detach the listener without knowing which kind it holds.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import com.mbridge.msdk.interstitialvideo.out.InterstitialVideoListener;
import com.mbridge.msdk.interstitialvideo.out.MBBidInterstitialVideoHandler;
import com.mbridge.msdk.interstitialvideo.out.MBInterstitialVideoHandler;

public class InterstitialVideoHandle {

    private MBInterstitialVideoHandler interstitialVideoHandler;
    private MBBidInterstitialVideoHandler bidInterstitialVideoHandler;

    public InterstitialVideoHandle(MBInterstitialVideoHandler handler) {
        interstitialVideoHandler = handler;
    }

    public InterstitialVideoHandle(MBBidInterstitialVideoHandler handler) {
        bidInterstitialVideoHandler = handler;
    }

    /**
     * The listener argument is ignored. Each non-null handler gets a null listener, and because
     * each constructor sets only one field, only one branch runs.
     */
    public void clearListener(InterstitialVideoListener listener) {
        if (interstitialVideoHandler != null) {
            interstitialVideoHandler.setRewardVideoListener(null);
        }
        if(bidInterstitialVideoHandler != null){
            bidInterstitialVideoHandler.setRewardVideoListener(null);
        }
    }
}
