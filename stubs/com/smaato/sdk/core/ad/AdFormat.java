// Stand-in for the Smaato SDK's com.smaato.sdk.core.ad.AdFormat
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.core.ad;

public enum AdFormat {
    CSM, DISPLAY, VIDEO, RICH_MEDIA
}
