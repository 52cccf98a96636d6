/*
 * Assembles a VastScenarioPicker from five collaborators, all fetched from the dependency
 * container. These are pickers for in-line and wrapper ad containers, a wrapper merger, and
 * mappers for plain and wrapper scenarios. Each get call performs all five lookups, so every one
 * of those types must be resolvable at that moment.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.build.InLineAdContainerPicker;
import com.smaato.sdk.video.vast.build.VastScenarioMapper;
import com.smaato.sdk.video.vast.build.VastScenarioPicker;
import com.smaato.sdk.video.vast.build.VastScenarioWrapperMapper;
import com.smaato.sdk.video.vast.build.VastScenarioWrapperMerger;
import com.smaato.sdk.video.vast.build.WrapperAdContainerPicker;

public final class VastScenarioPickerFactory implements ClassFactory<VastScenarioPicker> {

    public static final VastScenarioPickerFactory INSTANCE = new VastScenarioPickerFactory();

    private VastScenarioPickerFactory() {
    }

    @Override
    public VastScenarioPicker get(DiConstructor diConstructor) {
        // The wrapper mapper lookup can fan out further through the factories in this package,
        // reaching companion pickers, media file wrapper mappers and icon pickers.
        return new VastScenarioPicker(
                diConstructor.get(InLineAdContainerPicker.class),
                diConstructor.get(WrapperAdContainerPicker.class),
                diConstructor.get(VastScenarioWrapperMerger.class),
                diConstructor.get(VastScenarioMapper.class),
                diConstructor.get(VastScenarioWrapperMapper.class)
        );
    }
}
