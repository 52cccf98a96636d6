// Stand-in for the Smaato SDK's com.smaato.sdk.video.resourceloader.VideoPersistingStrategy
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.video.resourceloader;

import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.core.resourceloader.BaseStoragePersistingStrategyFileUtils;
import com.smaato.sdk.core.util.Md5Digester;

public class VideoPersistingStrategy {
    public VideoPersistingStrategy(Logger a0,
                                   String a1,
                                   BaseStoragePersistingStrategyFileUtils a2,
                                   Md5Digester a3) {
    }
}
