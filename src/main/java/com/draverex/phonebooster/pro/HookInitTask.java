/*
 * Startup continuation that does process-wide setup in a fixed order. It makes a reflective call
 * into an internal ads class, initialises analytics and fetches remote config. It then lengthens
 * the finalizer timeout, installs the crash-handler wrapper and sets the HTTPS defaults. Each
 * reflective or TLS step has its own try block, so a failure is logged or printed and the later
 * steps still run. The incoming task is ignored and null is returned.
 */
package com.draverex.phonebooster.pro;

import com.android.skyunion.statistics.DebugLogger;
import com.pelrivik.android.base.utils.RemoteConfigUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import bolts.Continuation;
import bolts.Task;
import lib.outline.support.helper.OutlineHelper;

public final class HookInitTask implements Continuation<Void, Object> {
    public final BoosterApplication application;

    public HookInitTask(BoosterApplication boosterApplication) {
        this.application = boosterApplication;
    }

    @Override
    public Object then(Task task) {
        BoosterApplication boosterApplication = this.application;
        Objects.requireNonNull(boosterApplication);
        // Invokes an internal ads method by reflection; failures are only logged.
        try {
            Method declaredMethod = Class.forName("com.google.android.gms.internal.ads.zzeln").getDeclaredMethod("zza");
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(Integer.class, Object.class, Object.class);
        } catch (Exception e2) {
            OutlineHelper.logError(e2, OutlineHelper.newBuilder(" hookActivityThread err : "), "IGoogleGmsAdsHook");
        }
        DebugLogger.initFirebase(boosterApplication.getApplicationContext());
        RemoteConfigUtils remoteConfigUtils = RemoteConfigUtils.INSTANCE;
        remoteConfigUtils.fetchRemoteConfig();
        // Changes the finalizer watchdog timeout.
        try {
            Field declaredField = Class.forName("java.lang.Daemons").getDeclaredField("MAX_FINALIZE_NANOS");
            declaredField.setAccessible(true);
            // 120 seconds in nanoseconds: 120 × 1,000,000,000 = 120,000,000,000. The long literal
            // keeps the product from overflowing int.
            declaredField.set((Object) null, 120L * 1000000000L);
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Wraps whatever handler is the default at this moment, so running this task twice would
        // nest two wrappers.
        Thread.setDefaultUncaughtExceptionHandler(new FinalizerTimeoutHandler(boosterApplication, Thread.getDefaultUncaughtExceptionHandler()));
        try {
            // HTTPS connections that use the defaults after this point get a TLS context whose
            // only trust manager is SystemTrustManager. Hostname checks go through
            // SystemHostnameVerifier; both defer to the platform's own checks.
            TrustManager[] trustManagerArr = {new SystemTrustManager()};
            SSLContext instance = SSLContext.getInstance("TLS");
            instance.init((KeyManager[]) null, trustManagerArr, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(instance.getSocketFactory());
            HttpsURLConnection.setDefaultHostnameVerifier(new SystemHostnameVerifier());
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return null;
    }
}
