/*
 * Consumer applied to an interstitial presenter listener to report an expired time to live,
 * passing the presenter fixed at construction rather than one read from a holder.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.util.fi.Consumer;

public final class TtlExpiredPresenterNotifier implements Consumer<InterstitialCsmAdPresenter.Listener> {

    public final InterstitialCsmAdPresenterImpl presenter;

    public TtlExpiredPresenterNotifier(InterstitialCsmAdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(InterstitialCsmAdPresenter.Listener l) {
        l.onTTLExpired(presenter);
    }
}
