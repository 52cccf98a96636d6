/*
 * Consumer applied to a CSM presenter listener to report a failed load; unlike
 * FailedToLoadListenerNotifier, it passes the presenter fixed when this object was built.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.csm.CsmAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

public final class FailedToLoadPresenterNotifier implements Consumer<CsmAdPresenter.Listener> {

    public final InterstitialCsmAdPresenterImpl presenter;

    public FailedToLoadPresenterNotifier(InterstitialCsmAdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(CsmAdPresenter.Listener l) {
        l.onAdFailedToLoad(presenter);
    }
}
