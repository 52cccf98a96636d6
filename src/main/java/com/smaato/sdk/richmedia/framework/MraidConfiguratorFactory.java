/*
 * Builds an MraidConfigurator for rich media ads by pulling each collaborator from the DI
 * container. These include background handling and detection, orientation watching, request info,
 * SDK configuration, the MRAID state machine factory, the web view factory and cache, supported
 * properties and audio volume sources. The factory keeps no state, so one shared instance serves
 * every request, and each call builds a new configurator.
 */
package com.smaato.sdk.richmedia.framework;

import androidx.annotation.NonNull;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.RequestInfoMapper;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.di.ClassFactory;
import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.core.log.DiLogLayer;
import com.smaato.sdk.richmedia.mraid.MraidConfigurator;
import com.smaato.sdk.richmedia.mraid.RichMediaWebViewFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.AudioVolumeObserver;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidSupportsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MusicPlaybackVolume;
import com.smaato.sdk.richmedia.widget.LoadedWebViewCache;
import com.smaato.sdk.richmedia.widget.OrientationChangeWatcher;

public final class MraidConfiguratorFactory implements ClassFactory<MraidConfigurator> {

    public static final MraidConfiguratorFactory instance = new MraidConfiguratorFactory();

    private MraidConfiguratorFactory() {
    }

    @Override
    public MraidConfigurator get(@NonNull DiConstructor diConstructor) {
        // All dependencies are looked up by type without a name, even though RichMediaRegistrar
        // binds the configurator itself under the module's DI name. The argument order must match
        // the MraidConfigurator constructor exactly.
        return new MraidConfigurator(
                diConstructor.get(AppBackgroundAwareHandler.class),
                diConstructor.get(OrientationChangeWatcher.class),
                diConstructor.get(AppBackgroundDetector.class),
                DiLogLayer.getLoggerFrom(diConstructor),
                diConstructor.get(RequestInfoProvider.class),
                diConstructor.get(SdkConfiguration.class),
                diConstructor.get(MraidStateMachineFactory.class),
                diConstructor.get(RichMediaWebViewFactory.class),
                diConstructor.get(RequestInfoMapper.class),
                diConstructor.get(MraidSupportsProperties.class),
                diConstructor.get(AudioVolumeObserver.class),
                diConstructor.get(MusicPlaybackVolume.class),
                diConstructor.get(LoadedWebViewCache.class));
    }
}
