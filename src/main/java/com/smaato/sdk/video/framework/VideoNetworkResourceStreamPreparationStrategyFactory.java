/*
 * Produces the strategy object that VideoResourceRegistrar binds for
 * VideoNetworkResourceStreamPreparationStrategy. Construction needs no collaborators, so get
 * ignores its container argument and returns a new strategy on every call.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.resourceloader.VideoNetworkResourceStreamPreparationStrategy;

public final class VideoNetworkResourceStreamPreparationStrategyFactory implements ClassFactory<VideoNetworkResourceStreamPreparationStrategy> {

    public static final VideoNetworkResourceStreamPreparationStrategyFactory INSTANCE = new VideoNetworkResourceStreamPreparationStrategyFactory();

    private VideoNetworkResourceStreamPreparationStrategyFactory() {
    }

    @Override
    public VideoNetworkResourceStreamPreparationStrategy get(DiConstructor c) {
        return new VideoNetworkResourceStreamPreparationStrategy();
    }
}
