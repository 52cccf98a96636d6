/*
 * Turns a load failure into a step applied to a listener, reporting the held rewarded presenter as
 * the ad that failed to load.
 */
package com.smaato.sdk.rewarded.csm;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.csm.CsmAdPresenter;
import com.smaato.sdk.core.util.fi.Consumer;

/**
 * Typed on the core CsmAdPresenter.Listener rather than the rewarded listener, so it can be
 * applied wherever only the base CSM listener type is known.
 */
public final class RewardedLoadFailedConsumer implements Consumer<CsmAdPresenter.Listener> {

    @NonNull
    public final RewardedCsmAdPresenterImpl presenter;

    public RewardedLoadFailedConsumer(@NonNull RewardedCsmAdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull CsmAdPresenter.Listener listener) {
        listener.onAdFailedToLoad(presenter);
    }
}
