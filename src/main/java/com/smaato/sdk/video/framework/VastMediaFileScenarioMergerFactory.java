/*
 * Builds a VastMediaFileScenarioMerger around a VideoClicksMerger pulled from the dependency
 * container, so a VideoClicksMerger binding must exist when get is called.
 * VideoClicksMergerFactory in this package produces that type.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.build.VastMediaFileScenarioMerger;
import com.smaato.sdk.video.vast.build.VideoClicksMerger;

public final class VastMediaFileScenarioMergerFactory implements ClassFactory<VastMediaFileScenarioMerger> {

    public static final VastMediaFileScenarioMergerFactory INSTANCE = new VastMediaFileScenarioMergerFactory();

    private VastMediaFileScenarioMergerFactory() {
    }

    @Override
    public VastMediaFileScenarioMerger get(DiConstructor diConstructor) {
        return new VastMediaFileScenarioMerger(diConstructor.get(VideoClicksMerger.class));
    }
}
