/*
 * Builds MediaFileResourceLoaderListenerCreator objects for the dependency container, and
 * VideoAdRegistrar registers this factory through its INSTANCE field. Each get call returns a new
 * creator and reads nothing from the container.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.ad.MediaFileResourceLoaderListenerCreator;

public final class MediaFileResourceLoaderListenerCreatorFactory implements ClassFactory<MediaFileResourceLoaderListenerCreator> {

    public static final MediaFileResourceLoaderListenerCreatorFactory INSTANCE = new MediaFileResourceLoaderListenerCreatorFactory();

    private MediaFileResourceLoaderListenerCreatorFactory() {
    }

    @Override
    public MediaFileResourceLoaderListenerCreator get(DiConstructor c) {
        return new MediaFileResourceLoaderListenerCreator();
    }
}
