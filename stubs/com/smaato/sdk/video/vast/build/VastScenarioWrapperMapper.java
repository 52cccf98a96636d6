// Stand-in for the Smaato SDK's com.smaato.sdk.video.vast.build.VastScenarioWrapperMapper
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.video.vast.build;

public class VastScenarioWrapperMapper {
    public VastScenarioWrapperMapper(VastCompanionPicker a0,
                                     VastCompanionScenarioMapper a1,
                                     VastMediaFileScenarioWrapperMapper a2,
                                     VastScenarioCreativeDataMapper a3) {
    }
}
