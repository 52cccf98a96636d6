/*
 * Creates a VastIconScenarioPicker wired to a VastIconScenarioMapper from the dependency
 * container, so the mapper must be resolvable whenever get runs.
 * VastMediaFileScenarioWrapperMapperFactory asks the container for this picker type.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.build.VastIconScenarioMapper;
import com.smaato.sdk.video.vast.build.VastIconScenarioPicker;

public final class VastIconScenarioPickerFactory implements ClassFactory<VastIconScenarioPicker> {

    public static final VastIconScenarioPickerFactory INSTANCE = new VastIconScenarioPickerFactory();

    private VastIconScenarioPickerFactory() {
    }

    @Override
    public VastIconScenarioPicker get(DiConstructor diConstructor) {
        // The mapper is looked up again on each call rather than cached here.
        return new VastIconScenarioPicker(diConstructor.get(VastIconScenarioMapper.class));
    }
}
