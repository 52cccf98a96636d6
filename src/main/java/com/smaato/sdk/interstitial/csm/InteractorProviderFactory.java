/*
 * DI factory that hands each interactor provider it builds the module and the DI constructor
 * making the request, so later lookups resolve through that constructor.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class InteractorProviderFactory implements ClassFactory {

    public final InterstitialCsmModuleInterface module;

    public InteractorProviderFactory(InterstitialCsmModuleInterface module) {
        this.module = module;
    }

    @Override
    public Object get(DiConstructor constructor) {
        return new InteractorProvider(module, constructor);
    }
}
