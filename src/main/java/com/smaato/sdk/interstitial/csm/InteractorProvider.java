/*
 * Turns a parsed CSM ad object into an interactor by pulling its collaborators from DI. The
 * logger, beacon tracker and one-time action factory come from the shared scope, and the state
 * machine and impression detector come from the module's named scope.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.csm.CsmAdInteractor;
import com.smaato.sdk.core.csm.CsmAdInteractorProviderFunction;
import com.smaato.sdk.core.csm.CsmAdObject;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.network.DiNetworkLayer;
import com.smaato.sdk.core.tracker.ImpressionDetector;
import com.smaato.sdk.core.util.OneTimeActionFactory;
import com.smaato.sdk.core.util.StateMachine;

public final class InteractorProvider implements CsmAdInteractorProviderFunction {

    public final InterstitialCsmModuleInterface module;
    public final DiConstructor diConstructor;

    public InteractorProvider(InterstitialCsmModuleInterface module, DiConstructor diConstructor) {
        this.module = module;
        this.diConstructor = diConstructor;
    }

    /**
     * The state machine and detector are looked up under the same module name that
     * CsmModuleRegistrar registers them with. That registration must therefore have run before the
     * first call here, and each call repeats both lookups.
     */
    @Override
    public CsmAdInteractor apply(CsmAdObject adObject) {
        return new CsmAdInteractor(
                DiLogLayer.getLoggerFrom(diConstructor),
                adObject,
                DiNetworkLayer.getBeaconTrackerFrom(diConstructor),
                diConstructor.get(module.moduleDiName(), StateMachine.class),
                diConstructor.get(OneTimeActionFactory.class),
                diConstructor.get(module.moduleDiName(), ImpressionDetector.class)
        );
    }
}
