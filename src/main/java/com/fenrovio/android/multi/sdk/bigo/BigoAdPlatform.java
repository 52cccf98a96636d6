/*
 * Holds a Bigo app id, a platform id and a slot id given at construction. When the mediation layer
 * initialises it, it starts the Bigo SDK with that app id and the debug flag.
 */
package com.fenrovio.android.multi.sdk.bigo;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.impl.AbstractAdPlatform;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;

import ads.sdk.context.AppContextHolder;
import app.callback.InitCallback;
import app.callback.InitError;
import ad.util.DebugFlags;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

public class BigoAdPlatform extends AbstractAdPlatform {

    private final String appId;
    private final int platformId;
    private final String slotId;

    public BigoAdPlatform(String appId, int platformId, String slotId) {
        this.appId = appId;
        this.platformId = platformId;
        this.slotId = slotId;
    }

    @Override
    public Class<? extends AdPlatformFactory> getShowClass() {
        return BigoAdFactory.class;
    }

    /**
     * Always reports the constant 19 and ignores the platformId passed to the constructor. That
     * value is exposed separately through getPlatformId2.
     */
    @Override
    public int getPlatformId() {
        return 19;
    }

    @Override
    protected void doInit(@NonNull final InitCallback callback) {
        // Success is signalled through onStatusChanged from the SDK listener. A failure reaches
        // the callback only when initialize throws synchronously, with a message such as "19 init
        // fail:" followed by the exception text.
        try {
            BigoAdSdk.initialize(AppContextHolder.getInstance().getContext(), new AdConfig.Builder().setAppId(appId).setDebug(DebugFlags.debug).build(),
                    new BigoAdSdk.InitListener() {
                        @Override
                        public void onInitialized() {
                            callback.onStatusChanged(19);
                        }
                    });
        } catch (Exception e) {
            callback.onResult(19, InitError.createWithMessage("19 init fail:" + e.getMessage()));
        }
    }

    public int getPlatformId2() {
        return platformId;
    }
    
    public String getSlotId() {
        return slotId;
    }
}
