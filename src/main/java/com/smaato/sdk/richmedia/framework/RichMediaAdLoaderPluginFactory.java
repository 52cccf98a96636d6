/*
 * Builds the RichMediaAdLoaderPlugin by combining the shared presenter name shaper with a lookup
 * that finds presenter builders by ad format name in the same container.
 */
package com.smaato.sdk.richmedia.framework;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.richmedia.ad.RichMediaAdLoaderPlugin;

public final class RichMediaAdLoaderPluginFactory implements ClassFactory<RichMediaAdLoaderPlugin> {

    public static final RichMediaAdLoaderPluginFactory instance = new RichMediaAdLoaderPluginFactory();

    private RichMediaAdLoaderPluginFactory() {
    }

    @NonNull
    @Override
    public RichMediaAdLoaderPlugin get(@NonNull DiConstructor diConstructor) {
        // The AdPresenterBuilderLookup keeps this DiConstructor, so builders are resolved later,
        // when the plugin asks for them, and not while the plugin is built.
        return new RichMediaAdLoaderPlugin(diConstructor.get(AdPresenterNameShaper.class), new AdPresenterBuilderLookup(diConstructor));
    }
}
