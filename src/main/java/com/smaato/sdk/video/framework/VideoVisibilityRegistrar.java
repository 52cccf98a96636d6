/*
 * Adds visibility tracking bindings to a DiRegistry under the video module's DI name: a config
 * factory and a tracker creator factory built around the module itself.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.VisibilityPrivateConfig;
import com.smaato.sdk.core.tracker.VisibilityTrackerCreator;
import com.smaato.sdk.core.util.fi.Consumer;

public final class VideoVisibilityRegistrar implements Consumer<DiRegistry> {

    public final VideoModuleInterface videoModule;

    public VideoVisibilityRegistrar(VideoModuleInterface videoModule) {
        this.videoModule = videoModule;
    }

    @Override
    public void accept(DiRegistry diRegistry) {
        diRegistry.registerFactory(videoModule.moduleDiName(), VisibilityPrivateConfig.class, VisibilityPrivateConfigFactory.INSTANCE);
        // Both bindings use the same moduleDiName, so consumers must look them up with that name.
        // A new tracker factory is created on each accept call, while the config factory is the
        // shared INSTANCE.
        diRegistry.registerFactory(videoModule.moduleDiName(), VisibilityTrackerCreator.class, new VisibilityTrackerCreatorFactory(videoModule));
    }
}
