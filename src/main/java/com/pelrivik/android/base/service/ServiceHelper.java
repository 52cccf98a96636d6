package com.pelrivik.android.base.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

/**
 * Keeps the app's long-running work service going: start it now, restart it after a delay, and
 * (startPeriodic) let WatchDogService restart it every interval while the app has not stopped it.
 */
public class ServiceHelper {
    private static final String TAG = "ServiceHelper";

    /** Set when the work should stay stopped; restarts are then skipped. */
    public static volatile boolean stopped = false;
    static Context appContext;
    static Class<? extends Service> workService;
    static int interval = 6 * 60 * 1000;

    /** Remembers the work service and interval, starts it and the watchdog. */
    public static void startPeriodic(Context context, Class<? extends Service> serviceClass, int intervalMs) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        workService = serviceClass;
        interval = Math.max(intervalMs, 60 * 1000);
        start(serviceClass, "startPeriodic");
        start(WatchDogService.class, "startPeriodic");
    }

    public static void start(Class<? extends Service> serviceClass, String reason) {
        startService(serviceClass, reason);
    }

    /** Starts the service unless the work is stopped; a refused start (background limits) is logged. */
    public static void startService(Class<? extends Service> serviceClass, String reason) {
        if (stopped || appContext == null || serviceClass == null) {
            return;
        }
        try {
            appContext.startService(new Intent(appContext, serviceClass));
        } catch (Exception e) {
            Log.w(TAG, "start " + serviceClass.getSimpleName() + " (" + reason + ") refused: " + e.getMessage());
        }
    }

    /** Starts the service after delayMs through the AlarmManager. */
    public static void scheduleStart(Context context, Class<? extends Service> serviceClass, long delayMs) {
        if (stopped || context == null) {
            return;
        }
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return;
        }
        PendingIntent pi = PendingIntent.getService(context, serviceClass.getName().hashCode(),
                new Intent(context, serviceClass), PendingIntent.FLAG_UPDATE_CURRENT
                        | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
        am.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + delayMs, pi);
    }
}
