// Stand-in for the Smaato SDK's com.smaato.sdk.core.injections.CoreLightModuleInterface
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.injections;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.network.HttpClient;

public final class CoreLightModuleInterface {
    public static HttpClient getDefaultHttpClient(DiConstructor diConstructor) {
        return new HttpClient();
    }
}
