// Stand-in for the Smaato SDK's com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.richmedia.ad;

public class RichMediaAdResponseParser {
    public RichMediaAdResponseParser(com.smaato.sdk.core.log.Logger a0) {
    }
}
