/*
 * Registers the MAX SDK as ad platform 20. doInit sets the mediation provider, applies settings
 * and starts SDK initialization, reporting back through InitCallback, and getShowClass points the
 * ad layer at MaxAdFactory. The class also keeps a synchronized set of ad unit ids that currently
 * hold a loaded ad; MaxRewardedPlatform reads and updates it to refuse duplicate loads.
 */
package com.fenrovio.android.multi.sdk.max;

import android.content.Context;

import androidx.annotation.NonNull;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.fenrovio.android.multi.ad.view.impl.AbstractAdPlatform;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ads.sdk.core.AdSdk;
import app.callback.InitCallback;
import app.callback.InitError;
import ads.sdk.context.AppContextHolder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class MaxPlatform extends AbstractAdPlatform {

    private final String tag = MaxPlatform.class.getSimpleName();

    /**
     * Synchronized because marks come from SDK callbacks while checks come from load calls. Adding
     * an id twice or removing an absent id does nothing.
     */
    private Set<String> loadedAdIds = Collections.synchronizedSet(new HashSet<String>());

    @Override
    public Class<? extends AdPlatformFactory> getShowClass() {
        return MaxAdFactory.class;
    }

    @Override
    public void doInit(@NonNull InitCallback callback) {
        AdLog.debug2(tag, "init start");

        try {
            Context context = AppContextHolder.getInstance().getApplicationContext();
            AppLovinSdk.getInstance(context).setMediationProvider("max");
            AppLovinSdkSettings settings = new AppLovinSdkSettings(context);
            settings.setMuted(AdSdk.isAdEnabled());
            // Success is reported later, inside the initialization callback, through
            // onStatusChanged(20); no onResult call is made on that path.
            AppLovinSdk.getInstance(settings, context).initializeSdk(new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration config) {
                    callback.onStatusChanged(20);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();

            AdLog.debug2(tag, e.getMessage());

            // Only exceptions thrown while the setup above runs reach this path, and they are
            // reported through onResult with the message.
            callback.onResult(20, InitError.createWithMessage("20 init fail:" + e.getMessage()));
        }
    }

    @Override
    public int getPlatformId() {
        return 20;
    }

    public void markLoaded(String adId) {
        loadedAdIds.add(adId);
    }

    public boolean isLoaded(String adId) {
        return loadedAdIds.contains(adId);

    }

    public void unmarkLoaded(String adId) {
        loadedAdIds.remove(adId);
    }
}
