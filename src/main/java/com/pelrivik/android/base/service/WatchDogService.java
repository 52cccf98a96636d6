package com.pelrivik.android.base.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Restarts the work service (ServiceHelper.startPeriodic) every interval through a repeating
 * alarm that starts this service again; it stops itself once the work is stopped.
 */
public class WatchDogService extends Service {
    /** The application's hook; the app sets one when it starts. */
    public interface Callback {
    }

    public static Callback callback;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (ServiceHelper.stopped) {
            cancelAlarm();
            stopSelf();
            return START_NOT_STICKY;
        }
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {
            am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + ServiceHelper.interval,
                    ServiceHelper.interval, alarmIntent());
        }
        if (ServiceHelper.workService != null) {
            ServiceHelper.startService(ServiceHelper.workService, "WatchDogService");
        }
        return START_STICKY;
    }

    private PendingIntent alarmIntent() {
        return PendingIntent.getService(this, 0x4457, new Intent(this, WatchDogService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));
    }

    private void cancelAlarm() {
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (am != null) {
            am.cancel(alarmIntent());
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
