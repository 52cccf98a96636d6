/*
 * Supplies the dependency container with VastCompanionScenarioMerger instances. The merger is
 * built with no arguments, so get never consults the container and returns a new object on every
 * call.
 */
package com.smaato.sdk.video.framework;

import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.vast.build.VastCompanionScenarioMerger;

public final class VastCompanionScenarioMergerFactory implements ClassFactory<VastCompanionScenarioMerger> {
    public static final VastCompanionScenarioMergerFactory INSTANCE = new VastCompanionScenarioMergerFactory();

    private VastCompanionScenarioMergerFactory() {
    }

    @Override
    public VastCompanionScenarioMerger get(DiConstructor diConstructor) {
        return new VastCompanionScenarioMerger();
    }
}
