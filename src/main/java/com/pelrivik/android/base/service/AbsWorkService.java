package com.pelrivik.android.base.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

/**
 * Base of the long-lived work service. Each start starts the watchdog, then asks the subclass
 * whether the work should stop (stopWork) or run (startWork unless already running). When the
 * service is destroyed or its task removed, it reports onServiceKilled and starts itself and the
 * watchdog again.
 */
public abstract class AbsWorkService extends Service {
    protected boolean mFirstStarted = true;

    public abstract boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void alwaysNull);

    public abstract void onServiceKilled(Intent rootIntent);

    protected int onStart(Intent intent, int flags, int startId) {
        ServiceHelper.start(WatchDogService.class, getClass().getSimpleName() + ".onStart");
        if (shouldStopService(intent, flags, startId)) {
            stopService(intent, flags, startId);
        } else {
            startService(intent, flags, startId);
        }
        if (mFirstStarted) {
            mFirstStarted = false;
            try {
                getPackageManager().setComponentEnabledSetting(
                        new ComponentName(getPackageName(), WatchDogService.class.getName()),
                        PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
            } catch (Exception ignored) {
            }
        }
        return START_STICKY;
    }

    void startService(Intent intent, int flags, int startId) {
        if (shouldStopService(intent, flags, startId) || isWorkRunning(intent, flags, startId)) {
            return;
        }
        startWork(intent, flags, startId);
    }

    void stopService(Intent intent, int flags, int startId) {
        WatchDogService.cancelWakeUp(this);
        stopWork(intent, flags, startId);
        onEnd(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return onStart(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        onStart(intent, 0, 0);
        return onBind(intent, null);
    }

    protected void onEnd(Intent rootIntent) {
        onServiceKilled(rootIntent);
        if (!ServiceHelper.initialized || ServiceHelper.stopped) {
            return;
        }
        ServiceHelper.start(ServiceHelper.workService, "onEnd");
        ServiceHelper.start(WatchDogService.class, "onEnd");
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
