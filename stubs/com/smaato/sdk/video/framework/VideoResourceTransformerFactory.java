// Stand-in for the Smaato SDK's com.smaato.sdk.video.framework.VideoResourceTransformerFactory
// (no registry serves the Smaato SDK).
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.resourceloader.VideoResourceTransformer;

public final class VideoResourceTransformerFactory implements ClassFactory<VideoResourceTransformer> {
    public static final VideoResourceTransformerFactory INSTANCE = new VideoResourceTransformerFactory();

    @Override
    public VideoResourceTransformer get(DiConstructor diConstructor) {
        return new VideoResourceTransformer();
    }
}
