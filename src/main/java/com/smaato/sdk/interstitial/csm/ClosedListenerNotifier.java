/*
 * Consumer applied to an interstitial presenter listener to report that the ad closed; the
 * presenter is read from the holder when accept runs, not at construction.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.util.fi.Consumer;

public final class ClosedListenerNotifier implements Consumer<InterstitialCsmAdPresenter.Listener> {

    public final InterstitialCsmAdPresenterImpl.PresenterHolder holder;

    public ClosedListenerNotifier(InterstitialCsmAdPresenterImpl.PresenterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(InterstitialCsmAdPresenter.Listener l) {
        l.onAdClosed(holder.presenter);
    }
}
