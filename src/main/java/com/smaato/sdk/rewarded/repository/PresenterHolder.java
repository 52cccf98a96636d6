/*
 * Holds a rewarded ad presenter together with the object it belongs to and an optional listener.
 * It is a package-private value holder with a single getter for the presenter.
 */
package com.smaato.sdk.rewarded.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdPresenter;
import com.smaato.sdk.core.ad.RewardedAdPresenter;
import com.smaato.sdk.core.util.Objects;

class PresenterHolder<T extends AdPresenter> {

    @NonNull
    private final T presenter;
    @NonNull
    private final Object target;
    @Nullable
    private final RewardedAdPresenter.Listener listener;

    /**
     * requireNonNull rejects a null presenter or target when the holder is created. A null
     * listener is accepted, so later code must allow for a missing listener.
     */
    PresenterHolder(@NonNull T presenter, @NonNull Object target, @Nullable RewardedAdPresenter.Listener listener) {
        this.presenter = Objects.requireNonNull(presenter);
        this.target = Objects.requireNonNull(target);
        this.listener = listener;
    }

    @NonNull
    T getPresenter(){
       return presenter;
    }
}
