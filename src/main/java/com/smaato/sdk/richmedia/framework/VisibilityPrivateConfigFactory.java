/*
 * Provides the visibility settings used by rich media tracking. The factory is stateless and
 * ignores the container.
 */
package com.smaato.sdk.richmedia.framework;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.VisibilityPrivateConfig;

public final class VisibilityPrivateConfigFactory implements ClassFactory<VisibilityPrivateConfig> {

    public static final VisibilityPrivateConfigFactory instance = new VisibilityPrivateConfigFactory();

    private VisibilityPrivateConfigFactory() {
    }

    @Override
    public VisibilityPrivateConfig get(@NonNull DiConstructor constructor) {
        // The ratio is set to 0.01 and the time to 0 milliseconds. VisibilityTrackerCreatorFactory
        // reads both values back from the object built here.
        return new VisibilityPrivateConfig.Builder()
                .visibilityRatio(0.01)
                .visibilityTimeMillis(0L)
                .build();
    }
}
