/*
 * Stateless DI factory, shared through its single instance, that builds the interstitial CSM
 * loader plugin from the name shaper and a lookup resolving presenter builders by name.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;

public final class LoaderPluginFactory implements ClassFactory {

    public static final LoaderPluginFactory instance = new LoaderPluginFactory();

    private LoaderPluginFactory() {}

    @Override
    public Object get(DiConstructor diConstructor) {
        return new InterstitialCsmAdLoaderPlugin(
                diConstructor.get(AdPresenterNameShaper.class),
                new PresenterBuilderLookup(diConstructor)
        );
    }
}
