/*
 * Runnable that tells the held ad's event listener the ad was opened, using the ad the holder
 * refers to when run.
 */
package com.smaato.sdk.interstitial.csm;

public final class AdOpenedNotifier implements Runnable {

    public final InterstitialCsmAdImpl.AdImplHolder holder;

    public AdOpenedNotifier(InterstitialCsmAdImpl.AdImplHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.adImpl.eventListener.onAdOpened(holder.adImpl);
    }
}
