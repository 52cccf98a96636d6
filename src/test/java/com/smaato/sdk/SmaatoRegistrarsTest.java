/*
 * Checks three pieces of SDK wiring: the lifetimes RewardedRepositoryRegistrar gives its bindings,
 * how VisibilityPrivateConfigFactory turns a GenericRemoteConfig into a visibility config, and
 * network-name matching in NetworkNamePredicate. Each dependency-injection case builds a fresh
 * DiRegistry, fills it, and resolves through a DiConstructor over that registry.
 */
package com.smaato.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.VisibilityPrivateConfig;
import com.smaato.sdk.core.remoteconfig.GenericRemoteConfig;
import com.smaato.sdk.core.remoteconfig.GenericRemoteConfigResourceCache;
import com.smaato.sdk.core.repository.AdLoadersRegistry;
import com.smaato.sdk.interstitial.csm.NetworkNamePredicate;
import com.smaato.sdk.interstitial.csm.SMAInterstitialNetworkEvent;
import com.smaato.sdk.rewarded.repository.RetainedAdPresenterRepository;
import com.smaato.sdk.rewarded.repository.RewardedRepositoryRegistrar;
import com.smaato.sdk.video.framework.VisibilityPrivateConfigFactory;

import java.util.concurrent.ExecutorService;

import org.junit.Test;

public class SmaatoRegistrarsTest {
    @Test
    public void rewardedRepositoryIsSharedAndExecutorsAreNew() {
        DiRegistry registry = new DiRegistry();
        RewardedRepositoryRegistrar.instance.accept(registry);
        DiConstructor di = new DiConstructor(registry);
        // Two lookups that give the same object show that the repository is shared within this
        // DiConstructor, while the named executor below is made new on each lookup.
        assertSame(di.get(RetainedAdPresenterRepository.class), di.get(RetainedAdPresenterRepository.class));
        String executorName = "RewardedAdModuleInterface.RewardedAdLoadExecutioner";
        assertNotSame(di.get(executorName, ExecutorService.class), di.get(executorName, ExecutorService.class));
        assertNotNull(di.get("RewardedAdModuleInterface", AdLoadersRegistry.class));
    }

    @Test
    public void videoVisibilityRatioIsAPercentTruncatedWithDefaults() {
        // 50.7 becomes 0.5: the value is treated as a percent, truncated to 50 and divided by 100,
        // while 2000 ms passes through unchanged.
        VisibilityPrivateConfig config = configFrom(new GenericRemoteConfig(50.7, 2000L));
        assertEquals(0.5, config.getVisibilityRatio(), 1e-9);
        assertEquals(2000L, config.getVisibilityTimeMillis());
        // When both values are null, the config falls back to a ratio of 0.01 and a time of 0.
        config = configFrom(new GenericRemoteConfig(null, null));
        assertEquals(0.01, config.getVisibilityRatio(), 1e-9);
        assertEquals(0L, config.getVisibilityTimeMillis());
    }

    @Test
    public void networkNameMatchesIgnoringCase() {
        SMAInterstitialNetworkEvent event = () -> "myadapter";
        assertEquals(true, new NetworkNamePredicate("MyAdapter").test(event));
        // A null name matches nothing instead of throwing.
        assertEquals(false, new NetworkNamePredicate(null).test(event));
    }

    private static VisibilityPrivateConfig configFrom(GenericRemoteConfig remoteConfig) {
        DiRegistry registry = new DiRegistry();
        // The cache wrapping remoteConfig is the registry's only binding.
        registry.registerFactory(GenericRemoteConfigResourceCache.class, c -> new GenericRemoteConfigResourceCache(remoteConfig));
        return VisibilityPrivateConfigFactory.INSTANCE.get(new DiConstructor(registry));
    }
}
