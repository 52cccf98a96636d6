/*
 * Runnable that releases the held ad's presenter and then reports the close to that ad's event
 * listener.
 */
package com.smaato.sdk.interstitial.csm;

public final class AdClosedNotifier implements Runnable {

    public final InterstitialCsmAdImpl.AdImplHolder holder;

    public AdClosedNotifier(InterstitialCsmAdImpl.AdImplHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The release comes first, so by the time the listener hears of the close the presenter is
        // already released.
        holder.adImpl.adPresenter.release();
        holder.adImpl.eventListener.onAdClosed(holder.adImpl);
    }
}
