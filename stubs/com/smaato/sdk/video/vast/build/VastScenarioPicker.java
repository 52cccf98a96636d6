// Stand-in for the Smaato SDK's com.smaato.sdk.video.vast.build.VastScenarioPicker
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.video.vast.build;

public class VastScenarioPicker {
    public VastScenarioPicker(InLineAdContainerPicker a0,
                              WrapperAdContainerPicker a1,
                              VastScenarioWrapperMerger a2,
                              VastScenarioMapper a3,
                              VastScenarioWrapperMapper a4) {
    }
}
