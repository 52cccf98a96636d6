// Stand-in for the Smaato SDK's com.smaato.sdk.core.remoteconfig.GenericRemoteConfig
// (no registry serves the Smaato SDK): no remote config is fetched,
// so values are unset.
package com.smaato.sdk.core.remoteconfig;

public class GenericRemoteConfig {
    private final Double vastAdVisibilityRatio;
    private final Long vastAdVisibilityTimeMillis;

    public GenericRemoteConfig(Double vastAdVisibilityRatio, Long vastAdVisibilityTimeMillis) {
        this.vastAdVisibilityRatio = vastAdVisibilityRatio;
        this.vastAdVisibilityTimeMillis = vastAdVisibilityTimeMillis;
    }

    public Double getVastAdVisibilityRatio() {
        return vastAdVisibilityRatio;
    }

    public Long getVastAdVisibilityTimeMillis() {
        return vastAdVisibilityTimeMillis;
    }
}
