package com.pelrivik.android.base.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Keep-alive set-up: startPeriodic names the long-lived work service and the period at which the
 * watchdog wakes it; start/startService start a service and bind to it, so that when its process
 * dies the connection drops and it is started again. Nothing is started before startPeriodic (or
 * scheduleStart) has given the application context, nor once {@link #stopped} is set.
 */
public final class ServiceHelper {
    private static final String TAG = "ServiceHelper";
    /** Fallback period when a caller passes none (6 minutes). */
    public static final int DEFAULT_INTERVAL = 6 * 60 * 1000;

    /** Set when keep-alive is given up: no restart, no wake-up. */
    public static volatile boolean stopped;

    static Context appContext;
    static Class<? extends Service> workService;
    static int interval = DEFAULT_INTERVAL;
    static boolean initialized;

    private static final Map<Class<? extends Service>, ServiceConnection> CONNECTIONS = new HashMap<>();

    private ServiceHelper() {
    }

    /** Remembers the work service and its wake-up period, then starts it and the watchdog. */
    public static void startPeriodic(Context context, Class<? extends Service> serviceClass, int intervalMillis) {
        init(context, serviceClass, intervalMillis);
        start(WatchDogService.class, "startPeriodic");
    }

    /** Remembers the work service if not done yet and has the watchdog schedule its wake-ups. */
    public static void scheduleStart(Context context, Class<? extends Service> serviceClass, int intervalMillis) {
        if (!initialized) {
            init(context, serviceClass, intervalMillis);
        }
        start(WatchDogService.class, "scheduleStart");
    }

    private static void init(Context context, Class<? extends Service> serviceClass, int intervalMillis) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        workService = serviceClass;
        interval = intervalMillis > 0 ? intervalMillis : DEFAULT_INTERVAL;
        initialized = true;
    }

    public static void startService(Class<? extends Service> serviceClass, String reason) {
        start(serviceClass, reason);
    }

    /**
     * Starts the service and binds to it once; a lost binding (the service's process died)
     * starts it again.
     */
    public static void start(final Class<? extends Service> serviceClass, String reason) {
        if (!initialized || stopped) {
            return;
        }
        Log.d(TAG, "start " + serviceClass.getSimpleName() + " (" + reason + ")");
        final Intent intent = new Intent(appContext, serviceClass);
        startSafely(intent);
        synchronized (CONNECTIONS) {
            if (CONNECTIONS.containsKey(serviceClass)) {
                return;
            }
            ServiceConnection connection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    synchronized (CONNECTIONS) {
                        CONNECTIONS.remove(serviceClass);
                    }
                    start(serviceClass, "disconnected");
                }
            };
            try {
                if (appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    CONNECTIONS.put(serviceClass, connection);
                }
            } catch (Exception e) {
                Log.w(TAG, "bind " + serviceClass.getSimpleName() + " failed: " + e);
            }
        }
    }

    /** startService, swallowing the background-start refusal of newer systems. */
    static void startSafely(Intent intent) {
        if (!initialized) {
            return;
        }
        try {
            appContext.startService(intent);
        } catch (Exception e) {
            Log.w(TAG, "startService failed: " + e);
        }
    }
}
