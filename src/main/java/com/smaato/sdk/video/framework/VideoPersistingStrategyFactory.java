/*
 * Builds the VideoPersistingStrategy that VideoResourceRegistrar binds. It combines a logger, file
 * utilities and an MD5 digester, each drawn from the core logging or resource loader layers of the
 * same container, so those core registrations must be present before get runs.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.resourceloader.DiResourceLoaderLayer;
import com.smaato.sdk.video.resourceloader.VideoPersistingStrategy;

public final class VideoPersistingStrategyFactory implements ClassFactory<VideoPersistingStrategy> {

    public static final VideoPersistingStrategyFactory INSTANCE = new VideoPersistingStrategyFactory();

    private VideoPersistingStrategyFactory() {
    }

    @Override
    public VideoPersistingStrategy get(DiConstructor c) {
        return new VideoPersistingStrategy(
                DiLogLayer.getLoggerFrom(c),
                "video/vast",
                DiResourceLoaderLayer.getBaseStoragePersistingStrategyFileUtils(c),
                DiResourceLoaderLayer.getMd5Digester(c)
        );
    }
}
