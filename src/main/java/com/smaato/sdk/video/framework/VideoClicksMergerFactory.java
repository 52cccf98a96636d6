/*
 * Provides VideoClicksMerger instances to the dependency container;
 * VastMediaFileScenarioMergerFactory requests this type. The merger takes no arguments, so each
 * get call returns a new one.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.build.VideoClicksMerger;

public final class VideoClicksMergerFactory implements ClassFactory<VideoClicksMerger> {

    public static final VideoClicksMergerFactory INSTANCE = new VideoClicksMergerFactory();

    private VideoClicksMergerFactory() {
    }

    @Override
    public VideoClicksMerger get(DiConstructor diConstructor) {
        return new VideoClicksMerger();
    }
}
