// Stand-in for the Smaato SDK's com.smaato.sdk.core.repository.MultipleAdLoadersRegistry
// (no registry serves the Smaato SDK).
package com.smaato.sdk.core.repository;

import com.smaato.sdk.core.config.ConfigurationRepository;
import com.smaato.sdk.core.log.Logger;

public class MultipleAdLoadersRegistry implements AdLoadersRegistry {
    public MultipleAdLoadersRegistry(ConfigurationRepository configurationRepository, Logger logger) {
    }
}
