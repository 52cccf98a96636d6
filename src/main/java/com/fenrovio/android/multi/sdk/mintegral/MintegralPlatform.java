/*
 * Describes Mintegral as the ad platform with id 14 and MintegralAdFactory as its factory, and
 * initialises the SDK with the stored app id and key. doInit passes the debug flag and the
 * application context to MBridgeSDKManager. It turns the outcome into InitCallback calls: an error
 * becomes onResult with the message, and success becomes onStatusChanged.
 */
package com.fenrovio.android.multi.sdk.mintegral;

import android.content.Context;

import androidx.annotation.NonNull;

import com.fenrovio.android.multi.ad.view.impl.AbstractAdPlatform;
import com.fenrovio.android.multi.ad.view.show.AdPlatformFactory;
import com.fenrovio.android.multi.sdk.mintegral.manager.MBridgeSDKManager;

import ads.sdk.context.AppContextHolder;
import ads.sdk.core.AdSdk;
import app.callback.InitCallback;
import app.callback.InitError;
import ad.util.DebugFlags;

import java.util.Objects;

public class MintegralPlatform extends AbstractAdPlatform {

    private String appKey = "";
    private String appId = "";

    public MintegralPlatform(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    @Override
    public Class<? extends AdPlatformFactory> getShowClass() {
        return MintegralAdFactory.class;
    }

    @Override
    public int getPlatformId() {
        return 14;
    }

    @Override
    protected void doInit(@NonNull final InitCallback callback) {
        // Throws NullPointerException if AdSdk has no instance yet, before the SDK manager is
        // called.
        Objects.requireNonNull(AdSdk.getInstance());
        boolean debugEnable = DebugFlags.debugEnabled;
        Context context = AppContextHolder.getInstance().getContext();
        MBridgeSDKManager.getInstance().init(context, appKey, appId, debugEnable, null, new MBridgeSDKManager.InitListener() {
            @Override
            public void onError(String msg) {
                callback.onResult(14, InitError.createWithMessage(msg));
            }

            @Override
            public void onSuccess(String s1, String s2) {
                // The two strings passed on success are not forwarded; only the platform id 14 is
                // reported.
                callback.onStatusChanged(14);
            }
        });

    }
}
