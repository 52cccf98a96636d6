// Stand-in for the Smaato SDK's com.smaato.sdk.video.vast.build.WrapperLoader
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.video.vast.build;

import com.smaato.sdk.core.network.HttpClient;
import com.smaato.sdk.video.vast.parser.VastResponseParser;

public class WrapperLoader {
    public WrapperLoader(VastResponseParser a0,
                         HttpClient a1) {
    }
}
