/*
 * Builds a WrapperLoader from the container's VastResponseParser and the default HTTP client
 * exposed by the core light module. Both must be resolvable from the same DiConstructor when get
 * is called, and each call creates a new loader.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.injections.CoreLightModuleInterface;
import com.smaato.sdk.video.vast.build.WrapperLoader;
import com.smaato.sdk.video.vast.parser.VastResponseParser;

public final class WrapperLoaderFactory implements ClassFactory<WrapperLoader> {

    public static final WrapperLoaderFactory INSTANCE = new WrapperLoaderFactory();

    private WrapperLoaderFactory() {
    }

    @Override
    public WrapperLoader get(DiConstructor diConstructor) {
        return new WrapperLoader(
                diConstructor.get(VastResponseParser.class),
                CoreLightModuleInterface.getDefaultHttpClient(diConstructor)
        );
    }
}
