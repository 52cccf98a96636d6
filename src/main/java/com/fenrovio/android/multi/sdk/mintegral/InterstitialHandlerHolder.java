/*
 * Wraps whichever of the two interstitial handler kinds was created, so that a single showAd call
 * can show it. Each constructor sets one field and leaves the other null.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import com.mbridge.msdk.newinterstitial.out.MBBidNewInterstitialHandler;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;

public class InterstitialHandlerHolder {

    private MBNewInterstitialHandler handler;

    private MBBidNewInterstitialHandler bidHandler;

    public InterstitialHandlerHolder(MBNewInterstitialHandler handler) {
        this.handler = handler;
    }

    public InterstitialHandlerHolder(MBBidNewInterstitialHandler bidHandler) {
        this.bidHandler = bidHandler;
    }

    /**
     * Calls show on the plain handler or showFromBid on the bid handler, depending on which
     * constructor built this holder. If neither field is set, nothing happens.
     */
    public void showAd() {
        if (handler != null) {
            handler.show();
        }
        if (bidHandler != null) {
            bidHandler.showFromBid();
        }
    }
}
