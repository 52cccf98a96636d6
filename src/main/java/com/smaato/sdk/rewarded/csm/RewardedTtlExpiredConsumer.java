/*
 * Turns expiry of an ad's time-to-live into a step applied to a rewarded CSM listener, passing the
 * held presenter as the expired ad.
 */
package com.smaato.sdk.rewarded.csm;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.util.fi.Consumer;

public final class RewardedTtlExpiredConsumer implements Consumer<RewardedCsmAdPresenter.Listener> {

    @NonNull
    public final RewardedCsmAdPresenterImpl presenter;

    public RewardedTtlExpiredConsumer(@NonNull RewardedCsmAdPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(@NonNull RewardedCsmAdPresenter.Listener listener) {
        // The same presenter is reported on each call, so expiry is tied to the ad captured at
        // construction.
        listener.onTTLExpired(presenter);
    }
}
