// Stand-in for the Smaato SDK's com.smaato.sdk.core.appbgdetection.AppBackgroundDetector
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.core.appbgdetection;

public class AppBackgroundDetector {
}
