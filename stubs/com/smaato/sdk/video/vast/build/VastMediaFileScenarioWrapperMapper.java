// Stand-in for the Smaato SDK's com.smaato.sdk.video.vast.build.VastMediaFileScenarioWrapperMapper
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.video.vast.build;

public class VastMediaFileScenarioWrapperMapper {
    public VastMediaFileScenarioWrapperMapper(VastIconScenarioPicker a0) {
    }
}
