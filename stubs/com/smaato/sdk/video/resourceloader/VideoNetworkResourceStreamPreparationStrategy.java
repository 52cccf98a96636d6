// Stand-in for the Smaato SDK's com.smaato.sdk.video.resourceloader.VideoNetworkResourceStreamPreparationStrategy
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.video.resourceloader;

public class VideoNetworkResourceStreamPreparationStrategy {
}
