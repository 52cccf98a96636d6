/*
 * Consumer applied to an interstitial presenter listener to report an impression, passing the
 * presenter given at construction as the event source.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.util.fi.Consumer;

public final class ImpressedPresenterNotifier implements Consumer<InterstitialCsmAdPresenter.Listener> {

    public final InterstitialCsmAdPresenterImpl presenter;

    public ImpressedPresenterNotifier(InterstitialCsmAdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(InterstitialCsmAdPresenter.Listener l) {
        l.onAdImpressed(presenter);
    }
}
