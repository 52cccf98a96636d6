// Stand-in for the Smaato SDK's com.smaato.sdk.video.framework.ResourceLoaderFactory
// (no registry serves the Smaato SDK).
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.resourceloader.ResourceLoader;

public final class ResourceLoaderFactory implements ClassFactory<ResourceLoader> {
    public static final ResourceLoaderFactory INSTANCE = new ResourceLoaderFactory();

    @Override
    public ResourceLoader get(DiConstructor diConstructor) {
        return new ResourceLoader();
    }
}
