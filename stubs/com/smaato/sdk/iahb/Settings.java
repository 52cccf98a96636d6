// Stand-in for the Smaato SDK's com.smaato.sdk.iahb.Settings
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.iahb;

public class Settings {
}
