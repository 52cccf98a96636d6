// Stand-in for the Smaato SDK's com.smaato.sdk.core.SdkConfiguration
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.core;

public class SdkConfiguration {
}
