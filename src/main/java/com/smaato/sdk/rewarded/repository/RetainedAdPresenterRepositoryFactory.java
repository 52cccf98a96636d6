/*
 * Supplies the RetainedAdPresenterRepository through DI. The factory is stateless and does not use
 * the container.
 */
package com.smaato.sdk.rewarded.repository;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

import java.util.HashMap;

public final class RetainedAdPresenterRepositoryFactory implements ClassFactory<RetainedAdPresenterRepository> {

    public static final RetainedAdPresenterRepositoryFactory instance = new RetainedAdPresenterRepositoryFactory();

    private RetainedAdPresenterRepositoryFactory() {

    }

    @Override
    public RetainedAdPresenterRepository get(@NonNull DiConstructor diConstructor) {
        // Each call wraps a new, empty HashMap. RewardedRepositoryRegistrar binds this factory as
        // a singleton, so one map is meant to be shared by every lookup.
        return new RetainedAdPresenterRepository(new HashMap<>());
    }
}
