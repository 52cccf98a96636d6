/*
 * Consumer applied to a CSM presenter listener to report a completed load, passing the presenter
 * the holder refers to at the moment accept is called.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.csm.CsmAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class LoadedListenerNotifier implements Consumer<CsmAdPresenter.Listener> {

    public final InterstitialCsmAdPresenterImpl.PresenterHolder holder;

    public LoadedListenerNotifier(InterstitialCsmAdPresenterImpl.PresenterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(CsmAdPresenter.Listener l) {
        l.onAdLoaded(holder.presenter);
    }
}
