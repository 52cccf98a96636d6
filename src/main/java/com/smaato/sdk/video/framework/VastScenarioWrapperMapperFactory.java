/*
 * Creates a VastScenarioWrapperMapper from four collaborators resolved from the dependency
 * container: a companion picker, a companion scenario mapper, a media file wrapper mapper and a
 * creative data mapper. The lookups run on every get call. Resolving the media file wrapper mapper
 * in turn requests an icon picker, so one call here walks a chain of container lookups.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.build.VastCompanionPicker;
import com.smaato.sdk.video.vast.build.VastCompanionScenarioMapper;
import com.smaato.sdk.video.vast.build.VastMediaFileScenarioWrapperMapper;
import com.smaato.sdk.video.vast.build.VastScenarioCreativeDataMapper;
import com.smaato.sdk.video.vast.build.VastScenarioWrapperMapper;

public final class VastScenarioWrapperMapperFactory implements ClassFactory<VastScenarioWrapperMapper> {

    public static final VastScenarioWrapperMapperFactory INSTANCE = new VastScenarioWrapperMapperFactory();

    private VastScenarioWrapperMapperFactory() {
    }

    @Override
    public VastScenarioWrapperMapper get(DiConstructor diConstructor) {
        return new VastScenarioWrapperMapper(
                diConstructor.get(VastCompanionPicker.class),
                diConstructor.get(VastCompanionScenarioMapper.class),
                diConstructor.get(VastMediaFileScenarioWrapperMapper.class),
                diConstructor.get(VastScenarioCreativeDataMapper.class)
        );
    }
}
