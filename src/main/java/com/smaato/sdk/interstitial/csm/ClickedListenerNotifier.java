/*
 * Consumer applied to an interstitial presenter listener to report a click, passing the presenter
 * fixed at construction as the source of the event.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.util.fi.Consumer;

public final class ClickedListenerNotifier implements Consumer<InterstitialCsmAdPresenter.Listener> {

    public final InterstitialCsmAdPresenterImpl presenter;

    public ClickedListenerNotifier(InterstitialCsmAdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(InterstitialCsmAdPresenter.Listener l) {
        l.onAdClicked(presenter);
    }
}
