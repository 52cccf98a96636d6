/*
 * Builds the rewarded CSM interactor from the DI container. The ad interactor provider is fetched
 * under the module's DI name, while the Application, response parser and logger come from unnamed
 * bindings. Each call to get builds a new interactor.
 */
package com.smaato.sdk.rewarded.csm;

import android.app.Application;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.csm.CsmAdInteractorProviderFunction;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;

import java.util.ServiceLoader;

public final class RewardedCsmInteractorFactory implements ClassFactory<RewardedCsmInteractor> {

    @NonNull
    public final RewardedCsmModuleInterface module;

    public RewardedCsmInteractorFactory(@NonNull RewardedCsmModuleInterface module) {
        this.module = module;
    }

    @NonNull
    @Override
    public RewardedCsmInteractor get(@NonNull DiConstructor diConstructor) {
        // The arguments must follow the constructor's order: provider function, network event
        // loader, response parser, then logger.
        return new RewardedCsmInteractor(
                diConstructor.get(module.moduleDiName(), CsmAdInteractorProviderFunction.class),
                ServiceLoader.load(SMARewardedNetworkEvent.class, diConstructor.get(Application.class).getClassLoader()),
                diConstructor.get(CsmAdResponseParser.class),
                DiLogLayer.getLoggerFrom(diConstructor));
    }
}
