/*
 * Runnable that tells the held ad's event listener of a click, passing the ad the holder refers to
 * when it runs.
 */
package com.smaato.sdk.interstitial.csm;

public final class AdClickedNotifier implements Runnable {

    public final InterstitialCsmAdImpl.AdImplHolder holder;

    public AdClickedNotifier(InterstitialCsmAdImpl.AdImplHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.adImpl.eventListener.onAdClicked(holder.adImpl);
    }
}
