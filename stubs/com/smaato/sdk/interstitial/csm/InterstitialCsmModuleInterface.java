// Stand-in for the Smaato SDK's com.smaato.sdk.interstitial.csm.InterstitialCsmModuleInterface
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.interstitial.csm;

public interface InterstitialCsmModuleInterface {
    String moduleDiName();
}
