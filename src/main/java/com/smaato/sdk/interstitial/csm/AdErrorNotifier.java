/*
 * Runnable that reports a failure of the held ad to its event listener; it always passes
 * INTERNAL_ERROR, because it carries no cause of its own.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.interstitial.InterstitialError;

public final class AdErrorNotifier implements Runnable {

    public final InterstitialCsmAdImpl.AdImplHolder holder;

    public AdErrorNotifier(InterstitialCsmAdImpl.AdImplHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.adImpl.eventListener.onAdError(holder.adImpl, InterstitialError.INTERNAL_ERROR);
    }
}
