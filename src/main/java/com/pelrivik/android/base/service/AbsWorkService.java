/*
 * Runs one decision in onStart for both starts and binds: when shouldStopService says so, stop the
 * work and the service, else start the work if isWorkRunning reports it idle. Task removal and
 * destruction both go through onEnd, which reports the kill and then asks ServiceHelper for a new
 * start unless ServiceHelper.stopped is set.
 */
package com.pelrivik.android.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A long-running work service: on each start it stops when shouldStopService says so, else starts
 * its work unless it already runs; it restarts itself (through ServiceHelper) when killed while the
 * work is not stopped.
 */
public abstract class AbsWorkService extends Service {

    public abstract boolean shouldStopService(Intent intent, int flags, int startId);

    public abstract void startWork(Intent intent, int flags, int startId);

    public abstract void stopWork(Intent intent, int flags, int startId);

    public abstract boolean isWorkRunning(Intent intent, int flags, int startId);

    public abstract IBinder onBind(Intent intent, Void unused);

    public abstract void onServiceKilled(Intent rootIntent);

    protected int onStart(Intent intent, int flags, int startId) {
        if (shouldStopService(intent, flags, startId)) {
            stopWork(intent, flags, startId);
            stopSelf();
            // Not sticky, so the system does not recreate a service that chose to stop;
            // START_STICKY below asks it to recreate a running one that was killed.
            return START_NOT_STICKY;
        }
        if (!isWorkRunning(intent, flags, startId)) {
            startWork(intent, flags, startId);
        }
        return START_STICKY;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return onStart(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding runs the same check with flags and startId of 0 before the subclass returns its
        // binder.
        onStart(intent, 0, 0);
        return onBind(intent, null);
    }

    protected void onEnd(Intent rootIntent) {
        onServiceKilled(rootIntent);
        if (!ServiceHelper.stopped) {
            ServiceHelper.scheduleStart(this, getClass(), 3000);
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        onEnd(rootIntent);
    }

    @Override
    public void onDestroy() {
        onEnd(null);
        super.onDestroy();
    }
}
