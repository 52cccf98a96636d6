/*
 * Builds a RichMediaVisibilityTrackerCreator from the container's logger, the unnamed
 * AppBackgroundDetector and the visibility ratio and time stored in the module-named
 * VisibilityPrivateConfig. It relies on RichMediaRegistrar binding that config under the same
 * module DI name.
 */
package com.smaato.sdk.richmedia.framework;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.framework.VisibilityPrivateConfig;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator;

public final class VisibilityTrackerCreatorFactory implements ClassFactory<RichMediaVisibilityTrackerCreator> {

    @NonNull
    public final RichMediaModuleInterface module;

    public VisibilityTrackerCreatorFactory(@NonNull RichMediaModuleInterface module) {
        this.module = module;
    }

    @Override
    public RichMediaVisibilityTrackerCreator get(@NonNull DiConstructor constructor) {
        // The config is fetched under the module's DI name, so it resolves to what
        // VisibilityPrivateConfigFactory builds, currently a ratio of 0.01 and 0 milliseconds.
        VisibilityPrivateConfig visibilityPrivateConfig = constructor.get(module.moduleDiName(), VisibilityPrivateConfig.class);
        // Only the ratio and the time are copied out of the config; the creator receives plain
        // values, not the config object.
        return new RichMediaVisibilityTrackerCreator(DiLogLayer.getLoggerFrom(constructor), visibilityPrivateConfig.getVisibilityRatio(), visibilityPrivateConfig.getVisibilityTimeMillis(), constructor.get(AppBackgroundDetector.class));
    }
}
