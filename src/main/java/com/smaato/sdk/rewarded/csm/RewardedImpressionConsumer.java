/*
 * Turns an ad impression into a step applied to a rewarded CSM listener, reporting the held
 * presenter as the ad that was shown.
 */
package com.smaato.sdk.rewarded.csm;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.fi.Consumer;

public final class RewardedImpressionConsumer implements Consumer<RewardedCsmAdPresenter.Listener> {

    @NonNull
    public final RewardedCsmAdPresenterImpl presenter;

    public RewardedImpressionConsumer(@NonNull RewardedCsmAdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull RewardedCsmAdPresenter.Listener listener) {
        // The listener receives the presenter captured at construction, so one consumer instance
        // always reports the same ad.
        listener.onAdImpressed(presenter);
    }
}
