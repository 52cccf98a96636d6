// Stand-in for the Smaato SDK's com.smaato.sdk.core.SdkConfiguration
// (no registry serves the Smaato SDK): only what the first-commit com.smaato files use.
package com.smaato.sdk.core;

public class SdkConfiguration {
}
