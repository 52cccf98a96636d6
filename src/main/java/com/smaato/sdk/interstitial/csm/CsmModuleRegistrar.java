/*
 * Registers three factories, all under the module's DI name, that CSM interstitial interactors
 * depend on: the interactor provider function, an impression detector and a state machine.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.csm.CsmAdInteractorProviderFunction;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.StateMachine;
import com.smaato.sdk.core.util.fi.Consumer;

public final class CsmModuleRegistrar implements Consumer<DiRegistry> {

    public final InterstitialCsmModuleInterface module;

    public CsmModuleRegistrar(InterstitialCsmModuleInterface module) {
        this.module = module;
    }

    @Override
    public void accept(DiRegistry diRegistry) {
        // The provider keeps the module so that it can later resolve the detector and state
        // machine registered below under this same name.
        diRegistry.registerFactory(
                module.moduleDiName(),
                CsmAdInteractorProviderFunction.class,
                new InteractorProviderFactory(module)
        );
        // Shared factory instance; each of its get calls still builds a new detector.
        diRegistry.registerFactory(
                module.moduleDiName(),
                ImpressionDetector.class,
                ImpressionDetectorFactory.instance
        );
        // Shared factory instance; each of its get calls returns a new state machine.
        diRegistry.registerFactory(
                module.moduleDiName(),
                StateMachine.class,
                StateMachineFactory.instance
        );
    }
}
