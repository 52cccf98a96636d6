package com.pelrivik.android.base.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Watchdog of the work service named by ServiceHelper.startPeriodic: an alarm repeating every
 * ServiceHelper's interval starts the work service, and the watchdog binds to it so that a killed
 * work service is restarted at once. Later starts of a running watchdog do nothing. Destroyed or its task removed, it starts itself and the work
 * service again.
 */
public class WatchDogService extends Service {
    /** Hooks for the app; every method has a default that does nothing. */
    public interface Callback {
        /** The watchdog started (or restarted) the work service. */
        default void onWorkServiceStarted(Class<? extends Service> serviceClass) {
        }
    }

    public static Callback callback;

    private static final int REQUEST_CODE = 0x7a7c;
    private static PendingIntent sWakeUp;
    private final IBinder binder = new Binder();

    protected int onStart(Intent intent, int flags, int startId) {
        if (!ServiceHelper.initialized || ServiceHelper.stopped || ServiceHelper.workService == null) {
            return START_STICKY;
        }
        if (!scheduleWakeUp(this)) {
            return START_STICKY;
        }
        ServiceHelper.start(ServiceHelper.workService, "WatchDogService");
        if (callback != null) {
            callback.onWorkServiceStarted(ServiceHelper.workService);
        }
        try {
            getPackageManager().setComponentEnabledSetting(
                    new ComponentName(getPackageName(), ServiceHelper.workService.getName()),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        } catch (Exception ignored) {
        }
        return START_STICKY;
    }

    /** Sets the repeating wake-up; false when it was already set (the watchdog is running). */
    private static synchronized boolean scheduleWakeUp(Context context) {
        if (sWakeUp != null) {
            return false;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am == null) {
            return false;
        }
        Intent intent = new Intent(ServiceHelper.appContext, ServiceHelper.workService);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        sWakeUp = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? PendingIntent.getForegroundService(ServiceHelper.appContext, REQUEST_CODE, intent, flags)
                : PendingIntent.getService(ServiceHelper.appContext, REQUEST_CODE, intent, flags);
        long interval = ServiceHelper.interval;
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval, interval, sWakeUp);
        return true;
    }

    /** Cancels the repeating wake-up (the work service asked to stop). */
    public static synchronized void cancelWakeUp(Context context) {
        if (sWakeUp == null) {
            return;
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            am.cancel(sWakeUp);
        }
        sWakeUp = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return onStart(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        onStart(intent, 0, 0);
        return binder;
    }

    protected void onEnd(Intent rootIntent) {
        if (!ServiceHelper.initialized || ServiceHelper.stopped) {
            return;
        }
        ServiceHelper.start(ServiceHelper.workService, "WatchDogService.onEnd");
        ServiceHelper.start(WatchDogService.class, "WatchDogService.onEnd");
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onEnd(rootIntent);
    }

    @Override
    public void onDestroy() {
        onEnd(null);
    }
}
