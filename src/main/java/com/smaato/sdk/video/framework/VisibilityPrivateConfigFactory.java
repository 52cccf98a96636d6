/*
 * Turns the cached remote configuration into a VisibilityPrivateConfig. It reads the ratio and
 * time values from the GenericRemoteConfig held by the container's
 * GenericRemoteConfigResourceCache, and builds a new config on each call.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.VisibilityPrivateConfig;
import com.smaato.sdk.core.remoteconfig.GenericRemoteConfig;
import com.smaato.sdk.core.remoteconfig.GenericRemoteConfigResourceCache;

public final class VisibilityPrivateConfigFactory implements ClassFactory<VisibilityPrivateConfig> {

    public static final VisibilityPrivateConfigFactory INSTANCE = new VisibilityPrivateConfigFactory();

    private VisibilityPrivateConfigFactory() {
    }

    @Override
    public VisibilityPrivateConfig get(DiConstructor diConstructor) {
        final GenericRemoteConfig config = diConstructor.get(GenericRemoteConfigResourceCache.class).getConfig();
        return new VisibilityPrivateConfig.Builder()
                .visibilityRatio(config.getVastAdVisibilityRatio() == null ? 0.01 : config.getVastAdVisibilityRatio().intValue() / 100.0)
                .visibilityTimeMillis(config.getVastAdVisibilityTimeMillis() == null ? 0L : config.getVastAdVisibilityTimeMillis().intValue())
                .build();
    }
}
