/*
 * Resolves the interstitial CSM presenter builder registered under a given DI name, typed as a
 * nullable function because a name with no registration yields no builder.
 */
package com.smaato.sdk.interstitial.csm;

import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.DiAdLayer;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.fi.NullableFunction;

public final class PresenterBuilderLookup implements NullableFunction<String, AdPresenterBuilder> {

    public final DiConstructor diConstructor;

    public PresenterBuilderLookup(DiConstructor diConstructor) {
        this.diConstructor = diConstructor;
    }

    @Override
    public AdPresenterBuilder apply(String aaid) {
        // The argument serves as the DI name; PresenterBuilderRegistrar registers the builder
        // under a shaped name, so only that name finds it.
        return DiAdLayer.tryGetOrNull(diConstructor, aaid, InterstitialCsmPresenterBuilder.class);
    }
}
