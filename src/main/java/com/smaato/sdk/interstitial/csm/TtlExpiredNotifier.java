/*
 * Runnable that tells the held ad's event listener its time to live ran out, using the ad the
 * holder refers to when run.
 */
package com.smaato.sdk.interstitial.csm;

public final class TtlExpiredNotifier implements Runnable {

    public final InterstitialCsmAdImpl.AdImplHolder holder;

    public TtlExpiredNotifier(InterstitialCsmAdImpl.AdImplHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.adImpl.eventListener.onAdTTLExpired(holder.adImpl);
    }
}
