/*
 * Consumer applied to an interstitial presenter listener to report that the ad's time to live
 * expired, passing the presenter the holder refers to when accept runs.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.util.fi.Consumer;

public final class TtlExpiredListenerNotifier implements Consumer<InterstitialCsmAdPresenter.Listener> {

    public final InterstitialCsmAdPresenterImpl.PresenterHolder holder;

    public TtlExpiredListenerNotifier(InterstitialCsmAdPresenterImpl.PresenterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(InterstitialCsmAdPresenter.Listener l) {
        l.onTTLExpired(holder.presenter);
    }
}
