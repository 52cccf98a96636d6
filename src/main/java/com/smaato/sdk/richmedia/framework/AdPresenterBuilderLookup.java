/*
 * Resolves an ad presenter builder from an ad format name by using the name as the DI qualifier.
 * It returns null when nothing matches.
 */
package com.smaato.sdk.richmedia.framework;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smaato.sdk.core.ad.AdPresenterBuilder;
import com.smaato.sdk.core.ad.DiAdLayer;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.util.fi.NullableFunction;

public final class AdPresenterBuilderLookup implements NullableFunction<String, AdPresenterBuilder> {

    @NonNull
    public final DiConstructor constructor;

    public AdPresenterBuilderLookup(@NonNull DiConstructor constructor) {
        this.constructor = constructor;
    }

    @Nullable
    @Override
    public AdPresenterBuilder apply(String adFormatName) {
        // tryGetOrNull returns null instead of failing when no AdPresenterBuilder is registered
        // under this format name, which matches the @Nullable result. Callers must check for null.
        return DiAdLayer.tryGetOrNull(constructor, adFormatName, AdPresenterBuilder.class);
    }
}
