/*
 * Supplies the rewarded module's AdLoadersRegistry as a stateless shared factory, building a
 * MultipleAdLoadersRegistry from the rewarded configuration repository and the container's logger.
 */
package com.smaato.sdk.rewarded.repository;

import com.smaato.sdk.core.config.ConfigurationRepository;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.core.repository.AdLoadersRegistry;
import com.smaato.sdk.core.repository.MultipleAdLoadersRegistry;

public final class AdLoadersRegistryFactory implements ClassFactory<AdLoadersRegistry> {

    public static final AdLoadersRegistryFactory instance = new AdLoadersRegistryFactory();

    private AdLoadersRegistryFactory() {}

    @Override
    public AdLoadersRegistry get(DiConstructor diConstructor) {

        // The configuration repository is looked up under the "RewardedAdModuleInterface" name,
        // the same name RewardedRepositoryRegistrar uses when it binds ConfigurationRepository.
        // The registry therefore reads the rewarded module's configuration rather than an unnamed
        // binding.
        return new MultipleAdLoadersRegistry(
                diConstructor.get("RewardedAdModuleInterface", ConfigurationRepository.class),
                DiLogLayer.getLoggerFrom(diConstructor)
        );
    }
}
