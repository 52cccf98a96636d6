/*
 * Turns an ad click into a step that can be applied to any rewarded CSM listener, passing the held
 * presenter so the listener knows which ad was clicked.
 */
package com.smaato.sdk.rewarded.csm;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.fi.Consumer;

public final class RewardedClickConsumer implements Consumer<RewardedCsmAdPresenter.Listener> {

    @NonNull
    public final RewardedCsmAdPresenterImpl presenter;

    public RewardedClickConsumer(@NonNull RewardedCsmAdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull RewardedCsmAdPresenter.Listener listener) {
        // The stored presenter, not the listener, is reported as the clicked ad.
        listener.onAdClicked(presenter);
    }
}
