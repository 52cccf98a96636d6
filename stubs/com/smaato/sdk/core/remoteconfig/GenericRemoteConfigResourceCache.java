// Stand-in for the Smaato SDK's com.smaato.sdk.core.remoteconfig.GenericRemoteConfigResourceCache
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.remoteconfig;

public class GenericRemoteConfigResourceCache {
    private final GenericRemoteConfig config;

    public GenericRemoteConfigResourceCache(GenericRemoteConfig config) {
        this.config = config;
    }

    public GenericRemoteConfig getConfig() {
        return config;
    }
}
