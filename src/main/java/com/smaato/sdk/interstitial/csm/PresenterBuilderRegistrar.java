/*
 * Registers the CSM interstitial presenter builder factory under the name the shaper gives for the
 * CSM format and the InterstitialAdPresenter type. PresenterBuilderLookup can then find it by that
 * name.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.ad.AdFormat;
import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.ad.InterstitialAdPresenter;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;

public final class PresenterBuilderRegistrar implements Consumer<DiRegistry> {

    public final InterstitialCsmModuleInterface module;
    public final AdPresenterNameShaper presenterNameShaper;

    public PresenterBuilderRegistrar(InterstitialCsmModuleInterface module,
                                     AdPresenterNameShaper presenterNameShaper) {
        this.module = module;
        this.presenterNameShaper = presenterNameShaper;
    }

    @Override
    public void accept(DiRegistry diRegistry) {
        // Building the factory's product needs the interactor provider function that
        // CsmModuleRegistrar registers under the module name, so both registrations must exist
        // before a builder is requested.
        diRegistry.registerFactory(
                presenterNameShaper.shapeName(AdFormat.CSM, InterstitialAdPresenter.class),
                InterstitialCsmPresenterBuilder.class,
                new CsmPresenterBuilderFactory(module)
        );
    }
}
