/*
 * Consumer applied to a CSM presenter listener to report a failed load, passing whatever presenter
 * the holder refers to when accept is called rather than at construction.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.csm.CsmAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class FailedToLoadListenerNotifier implements Consumer<CsmAdPresenter.Listener> {

    public final InterstitialCsmAdPresenterImpl.PresenterHolder holder;

    public FailedToLoadListenerNotifier(InterstitialCsmAdPresenterImpl.PresenterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(CsmAdPresenter.Listener l) {
        l.onAdFailedToLoad(holder.presenter);
    }
}
