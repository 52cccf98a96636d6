/*
 * Registers video ad bindings into a DiRegistry when accept is called. It adds factories for the
 * VAST error tracker creator and the media file listener creator, then the entries of the ad layer
 * registry. That layer registry is built from the presenter name shaper and the module's DI name,
 * so both fields must be non-null before accept runs.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.ad.AdPresenterNameShaper;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.ad.DiVideoAdLayer;
import com.smaato.sdk.video.ad.MediaFileResourceLoaderListenerCreator;
import com.smaato.sdk.video.ad.VastErrorTrackerCreator;

public final class VideoAdRegistrar implements Consumer<DiRegistry> {

    public final VideoModuleInterface videoModule;
    public final AdPresenterNameShaper adPresenterNameShaper;

    public VideoAdRegistrar(VideoModuleInterface videoModule, AdPresenterNameShaper adPresenterNameShaper) {
        this.videoModule = videoModule;
        this.adPresenterNameShaper = adPresenterNameShaper;
    }

    @Override
    public void accept(DiRegistry diRegistry) {
        diRegistry.registerFactory(VastErrorTrackerCreator.class, VastErrorTrackerCreatorFactory.INSTANCE);
        diRegistry.registerFactory(MediaFileResourceLoaderListenerCreator.class, MediaFileResourceLoaderListenerCreatorFactory.INSTANCE);
        // The layer registry is created anew on each accept call, using the module name read at
        // that time.
        diRegistry.addFrom(DiVideoAdLayer.createRegistry(adPresenterNameShaper, videoModule.moduleDiName()));
    }
}
