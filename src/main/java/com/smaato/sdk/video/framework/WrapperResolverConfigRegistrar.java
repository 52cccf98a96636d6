/*
 * Registers WrapperResolverConfigFactory for WrapperResolverConfig under the name
 * WRAPPER_RESOLVER_CONFIG. The binding exists only in this named form, so lookups must pass
 * exactly that string.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.vast.config.WrapperResolverConfig;

public final class WrapperResolverConfigRegistrar implements Consumer<DiRegistry> {

    public static final WrapperResolverConfigRegistrar INSTANCE = new WrapperResolverConfigRegistrar();

    private WrapperResolverConfigRegistrar() {
    }


    @Override
    public void accept(DiRegistry diRegistry) {
        diRegistry.registerFactory("WRAPPER_RESOLVER_CONFIG", WrapperResolverConfig.class, WrapperResolverConfigFactory.INSTANCE);
    }
}
