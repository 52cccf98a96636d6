// Stand-in for the Smaato SDK's com.smaato.sdk.video.vast.build.VastScenarioWrapperMerger
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.video.vast.build;

public class VastScenarioWrapperMerger {
}
