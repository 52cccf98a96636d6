/*
 * Registers the rich media bindings in the DI registry under the module's DI name: the MRAID
 * configurator, the response parser, the visibility config and the visibility tracker creator. The
 * tracker creator factory receives the module so it can read the visibility config registered here
 * under the same name.
 */
package com.smaato.sdk.richmedia.framework;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.di.DiRegistry;
import com.smaato.sdk.core.framework.VisibilityPrivateConfig;
import com.smaato.sdk.core.util.fi.Consumer;
import com.smaato.sdk.richmedia.ad.RichMediaAdResponseParser;
import com.smaato.sdk.richmedia.ad.tracker.RichMediaVisibilityTrackerCreator;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;

public final class RichMediaRegistrar implements Consumer<DiRegistry> {
    @NonNull
    public final RichMediaModuleInterface module;

    public RichMediaRegistrar(@NonNull RichMediaModuleInterface module) {
        this.module = module;
    }

    @Override
    public void accept(@NonNull DiRegistry registry) {
        // Every binding uses module.moduleDiName(), so lookups must pass this same name to reach
        // these factories.
        registry.registerFactory(module.moduleDiName(),MraidConfigurator.class, MraidConfiguratorFactory.instance);
        registry.registerFactory(module.moduleDiName(), RichMediaAdResponseParser.class, RichMediaAdResponseParserFactory.instance);
        registry.registerFactory(module.moduleDiName(), VisibilityPrivateConfig.class, VisibilityPrivateConfigFactory.instance);
        // A new factory instance is created here because it needs the module for its own named
        // lookup; the other three use shared singleton instances.
        registry.registerFactory(module.moduleDiName(), RichMediaVisibilityTrackerCreator.class, new VisibilityTrackerCreatorFactory(module));
    }
}
