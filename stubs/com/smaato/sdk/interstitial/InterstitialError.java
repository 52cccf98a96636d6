// Stand-in for the Smaato SDK's com.smaato.sdk.interstitial.InterstitialError
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.interstitial;

public enum InterstitialError {
    NO_AD_AVAILABLE, INVALID_REQUEST, NETWORK_ERROR, INTERNAL_ERROR
}
