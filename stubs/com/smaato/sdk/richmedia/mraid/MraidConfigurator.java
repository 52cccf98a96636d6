// Stand-in for the Smaato SDK's com.smaato.sdk.richmedia.mraid.MraidConfigurator
// (no registry serves the Smaato SDK): only what the app's com.smaato files use.
package com.smaato.sdk.richmedia.mraid;

import com.smaato.sdk.core.SdkConfiguration;
import com.smaato.sdk.core.ad.RequestInfoMapper;
import com.smaato.sdk.core.ad.RequestInfoProvider;
import com.smaato.sdk.core.appbgdetection.AppBackgroundAwareHandler;
import com.smaato.sdk.core.appbgdetection.AppBackgroundDetector;
import com.smaato.sdk.core.log.Logger;
import com.smaato.sdk.richmedia.mraid.dataprovider.AudioVolumeObserver;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidStateMachineFactory;
import com.smaato.sdk.richmedia.mraid.dataprovider.MraidSupportsProperties;
import com.smaato.sdk.richmedia.mraid.dataprovider.MusicPlaybackVolume;
import com.smaato.sdk.richmedia.widget.LoadedWebViewCache;
import com.smaato.sdk.richmedia.widget.OrientationChangeWatcher;

public class MraidConfigurator {
    /**
     * All thirteen arguments are dropped in this stub, unlike the SDK's MraidConfigurator, which
     * keeps them for its own later use.
     */
    public MraidConfigurator(AppBackgroundAwareHandler a0,
                             OrientationChangeWatcher a1,
                             AppBackgroundDetector a2,
                             Logger a3,
                             RequestInfoProvider a4,
                             SdkConfiguration a5,
                             MraidStateMachineFactory a6,
                             RichMediaWebViewFactory a7,
                             RequestInfoMapper a8,
                             MraidSupportsProperties a9,
                             AudioVolumeObserver a10,
                             MusicPlaybackVolume a11,
                             LoadedWebViewCache a12) {
    }
}
