/*
 * Registers the video resource-loading bindings in a DiRegistry. It adds a named resource loader,
 * two named executors, and unnamed factories for the stream preparation strategy, persisting
 * strategy and resource transformer. The three named bindings go through registerSingletonFactory,
 * while the other three use plain registerFactory.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.resourceloader.ResourceLoader;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.video.resourceloader.VideoNetworkResourceStreamPreparationStrategy;
import com.smaato.sdk.video.resourceloader.VideoPersistingStrategy;
import com.smaato.sdk.video.resourceloader.VideoResourceTransformer;

import java.util.concurrent.ExecutorService;

public final class VideoResourceRegistrar implements Consumer<DiRegistry> {

    public static final VideoResourceRegistrar INSTANCE = new VideoResourceRegistrar();

    private VideoResourceRegistrar() {
    }

    @Override
    public void accept(DiRegistry diRegistry) {
        diRegistry.registerSingletonFactory("VideoModuleInterfaceVideoResource", ResourceLoader.class, ResourceLoaderFactory.INSTANCE);
        // Both executors share the ExecutorService type, so only their name strings tell them
        // apart, and lookups must use the exact same strings. The device-local one comes from
        // ExecutorServiceFactory.
        diRegistry.registerSingletonFactory("VideoModuleInterfaceVIDEO_RESOURCE_LOADING_DEVICE_LOCAL_EXECUTOR", ExecutorService.class, ExecutorServiceFactory.INSTANCE);
        // The network executor is the two-thread pool built by FixedThreadPoolFactory.
        diRegistry.registerSingletonFactory("VideoModuleInterfaceVIDEO_RESOURCE_LOADING_NETWORK_EXECUTOR", ExecutorService.class, FixedThreadPoolFactory.INSTANCE);
        diRegistry.registerFactory(VideoNetworkResourceStreamPreparationStrategy.class, VideoNetworkResourceStreamPreparationStrategyFactory.INSTANCE);
        diRegistry.registerFactory(VideoPersistingStrategy.class, VideoPersistingStrategyFactory.INSTANCE);
        diRegistry.registerFactory(VideoResourceTransformer.class, VideoResourceTransformerFactory.INSTANCE);
    }
}
