/*
 * Consumer applied to an interstitial presenter listener to report that the ad opened, passing the
 * presenter the holder refers to when accept runs.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.util.fi.Consumer;

public final class OpenedListenerNotifier implements Consumer<InterstitialCsmAdPresenter.Listener> {

    public final InterstitialCsmAdPresenterImpl.PresenterHolder holder;

    public OpenedListenerNotifier(InterstitialCsmAdPresenterImpl.PresenterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(InterstitialCsmAdPresenter.Listener l) {
        l.onAdOpened(holder.presenter);
    }
}
