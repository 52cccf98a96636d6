// Stand-in for the Smaato SDK's com.smaato.sdk.video.framework.WrapperResolverConfigFactory
// (no registry serves the Smaato SDK).
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.config.WrapperResolverConfig;

public final class WrapperResolverConfigFactory implements ClassFactory<WrapperResolverConfig> {
    public static final WrapperResolverConfigFactory INSTANCE = new WrapperResolverConfigFactory();

    @Override
    public WrapperResolverConfig get(DiConstructor diConstructor) {
        return new WrapperResolverConfig();
    }
}
