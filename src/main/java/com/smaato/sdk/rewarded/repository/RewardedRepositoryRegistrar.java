/*
 * Registers the rewarded module's repository bindings in the DI registry: the retained presenter
 * repository, the load executor, the loaders registry and the configuration repository. The last
 * two are bound under the "RewardedAdModuleInterface" name, which AdLoadersRegistryFactory uses
 * when it looks up its configuration.
 */
package com.smaato.sdk.rewarded.repository;

import com.smaato.sdk.core.config.ConfigurationRepository;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.repository.AdLoadersRegistry;
import com.smaato.sdk.core.util.fi.Consumer;

import java.util.concurrent.ExecutorService;

public final class RewardedRepositoryRegistrar implements Consumer<DiRegistry> {

    public static final RewardedRepositoryRegistrar instance = new RewardedRepositoryRegistrar();

    private RewardedRepositoryRegistrar() {
    }

    @Override
    public void accept(DiRegistry diRegistry) {
        diRegistry.registerSingletonFactory(RetainedAdPresenterRepository.class, RetainedAdPresenterRepositoryFactory.instance);

        // Bound with registerFactory rather than as a singleton. Because ExecutorServiceFactory
        // creates a new single-thread executor per call, each lookup of this name gets its own
        // executor.
        diRegistry.registerFactory("RewardedAdModuleInterface.RewardedAdLoadExecutioner",
                ExecutorService.class, ExecutorServiceFactory.instance);

        diRegistry.registerSingletonFactory("RewardedAdModuleInterface", AdLoadersRegistry.class, AdLoadersRegistryFactory.instance);
        // AdLoadersRegistryFactory looks up this named ConfigurationRepository, so the name must
        // stay the same in both places.
        diRegistry.registerSingletonFactory("RewardedAdModuleInterface",
                ConfigurationRepository.class,
                DiRewardedAdRepositoryLayer::createConfigurationRepository);
    }
}
