// Stand-in for the Smaato SDK's com.smaato.sdk.rewarded.repository.DiRewardedAdRepositoryLayer
// (no registry serves the Smaato SDK).
package com.smaato.sdk.rewarded.repository;

import com.smaato.sdk.core.config.ConfigurationRepository;
import com.smaato.sdk.core.di.DiConstructor;

public final class DiRewardedAdRepositoryLayer {
    static ConfigurationRepository createConfigurationRepository(DiConstructor diConstructor) {
        return new ConfigurationRepository();
    }
}
