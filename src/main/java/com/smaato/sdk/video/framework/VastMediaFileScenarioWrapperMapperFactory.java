/*
 * Builds a VastMediaFileScenarioWrapperMapper and hands it a VastIconScenarioPicker resolved from
 * the dependency container on each get call. That picker's own factory asks for a
 * VastIconScenarioMapper, so this one lookup can cascade into further lookups.
 * VastScenarioWrapperMapperFactory requests this mapper type.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.build.VastIconScenarioPicker;
import com.smaato.sdk.video.vast.build.VastMediaFileScenarioWrapperMapper;

public final class VastMediaFileScenarioWrapperMapperFactory implements ClassFactory<VastMediaFileScenarioWrapperMapper> {

    public static final VastMediaFileScenarioWrapperMapperFactory INSTANCE = new VastMediaFileScenarioWrapperMapperFactory();

    private VastMediaFileScenarioWrapperMapperFactory() {
    }

    @Override
    public VastMediaFileScenarioWrapperMapper get(DiConstructor diConstructor) {
        return new VastMediaFileScenarioWrapperMapper(
                diConstructor.get(VastIconScenarioPicker.class)
                );
    }
}
