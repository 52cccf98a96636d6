// Stand-in for the Smaato SDK's com.smaato.sdk.core.log.DiLogLayer
// (no registry serves the Smaato SDK): the SDK logger, a no-op here.
package com.smaato.sdk.core.log;

import com.smaato.sdk.core.di.DiConstructor;

public final class DiLogLayer {
    private static final Logger LOGGER = new Logger() {
    };

    public static Logger getLoggerFrom(DiConstructor diConstructor) {
        return LOGGER;
    }
}
