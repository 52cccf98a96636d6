/*
 * Runnable that tells the held ad's event listener an impression occurred, passing the ad read
 * from the holder at run time.
 */
package com.smaato.sdk.interstitial.csm;

public final class AdImpressionNotifier implements Runnable {

    public final InterstitialCsmAdImpl.AdImplHolder holder;

    public AdImpressionNotifier(InterstitialCsmAdImpl.AdImplHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.adImpl.eventListener.onAdImpression(holder.adImpl);
    }
}
