// Stand-in for the Smaato SDK's com.smaato.sdk.video.vast.config.WrapperResolverConfig
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.video.vast.config;

public class WrapperResolverConfig {
}
