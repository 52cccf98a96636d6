/*
 * Registers platform id 4 with AdMobAdFactory as its show class and initializes the Mobile Ads
 * SDK. doInit runs the setup on TaskExecutor, schedules MuteAppOpenTask on the main thread and
 * registers a test device in test mode. It then tells the callback the status changed, or reports
 * an init error if any step throws.
 */
package com.fenrovio.android.multi.sdk.admob;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.fenrovio.android.multi.ad.view.impl.AbstractAdPlatform;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;
import com.fenrovio.android.multi.admanager.TaskExecutor;
import com.fenrovio.android.multi.admanager.log.AdLog;

import ad.util.CommonUtils;
import ad.util.DebugFlags;

import app.callback.InitCallback;
import app.callback.InitError;

import ads.sdk.context.AppContextHolder;

import java.util.Arrays;

public class AdMobPlatform extends AbstractAdPlatform {

    @Override
    public int getPlatformId() {
        return 4;
    }

    @Override
    public Class<? extends AdPlatformFactory> getShowClass() {
        return AdMobAdFactory.class;
    }

    @Override
    public void doInit(@NonNull InitCallback result) {
        AdLog.isDebugEnabled();
        Context appContext = AppContextHolder.getProvider().getContext();
        // Setup runs on TaskExecutor, so doInit returns before initialization finishes and the
        // callback is invoked from that task.
        TaskExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    MobileAds.initialize(appContext);
                    MuteAppOpenTask muteTask = new MuteAppOpenTask(AdMobPlatform.this);
                    // Muting is posted to the main looper 100 ms later instead of running in this
                    // task.
                    new Handler(Looper.getMainLooper()).postDelayed(muteTask, 100L);

                    if (DebugFlags.testMode) {
                        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                                .setTestDeviceIds(Arrays.asList(new String[]{AdMobUtils.getDeviceId(appContext)})).build());
                    }
                    // Reached only when every step above returned without throwing.
                    result.onStatusChanged(getPlatformId());
                } catch (Throwable th) {
                    AdLog.error2(CommonUtils.stackTraceToString(th));
                    InitCallback initResultListener = result;
                    // The failure message starts with the platform id, e.g. "4 init fail:"
                    // followed by the throwable's message.
                    initResultListener.onResult(getPlatformId(), InitError.createWithMessage("" + getPlatformId() + " init fail:" + th.getMessage()));
                }

            }
        });
    }

}
