/*
 * DI factory that builds the interstitial CSM presenter builder. It uses four inputs: the module's
 * interactor provider function, the network event implementations found through ServiceLoader, the
 * ad response parser and the logger.
 */
package com.smaato.sdk.interstitial.csm;

import android.app.Application;

import com.smaato.sdk.core.csm.CsmAdInteractorProviderFunction;
import com.smaato.sdk.core.csm.CsmAdResponseParser;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;

import java.util.ServiceLoader;

public final class CsmPresenterBuilderFactory implements ClassFactory {

    public final InterstitialCsmModuleInterface module;

    public CsmPresenterBuilderFactory(InterstitialCsmModuleInterface module) {
        this.module = module;
    }

    @Override
    public Object get(DiConstructor constructor) {
        // ServiceLoader.load searches the Application's class loader and works lazily, so network
        // event classes are found and made only when the returned iterable is walked.
        return new InterstitialCsmPresenterBuilder(
                constructor.get(module.moduleDiName(), CsmAdInteractorProviderFunction.class),
                ServiceLoader.load(SMAInterstitialNetworkEvent.class, constructor.get(Application.class).getClassLoader()),
                constructor.get(CsmAdResponseParser.class),
                DiLogLayer.getLoggerFrom(constructor)
        );
    }
}
