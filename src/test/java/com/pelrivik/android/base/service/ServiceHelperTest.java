package com.pelrivik.android.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServiceHelperTest {
    public static class Work extends Service {
        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    @After
    public void reset() {
        ServiceHelper.initialized = false;
        ServiceHelper.stopped = false;
        ServiceHelper.workService = null;
        WatchDogService.cancelWakeUp(RuntimeEnvironment.getApplication());
    }

    @Test
    public void nothingStartsBeforeStartPeriodicOrAfterStop() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = Shadows.shadowOf(app);
        ServiceHelper.start(Work.class, "test");
        assertNull(shadow.getNextStartedService());

        ServiceHelper.startPeriodic(app, Work.class, 60000);
        assertEquals(WatchDogService.class.getName(), shadow.getNextStartedService().getComponent().getClassName());

        ServiceHelper.stopped = true;
        ServiceHelper.startService(Work.class, "test");
        assertNull(shadow.getNextStartedService());
    }

    @Test
    public void watchdogStartsTheWorkServiceAndSetsOneRepeatingWakeUp() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceHelper.startPeriodic(app, Work.class, 60000);
        ShadowApplication shadow = Shadows.shadowOf(app);
        shadow.clearStartedServices();

        Robolectric.buildService(WatchDogService.class).create().startCommand(0, 1);
        assertEquals(Work.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        ShadowAlarmManager alarms = Shadows.shadowOf((android.app.AlarmManager) app.getSystemService(android.content.Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(60000, alarms.getScheduledAlarms().get(0).getIntervalMs());

        // a second start of the running watchdog does nothing more
        shadow.clearStartedServices();
        Robolectric.buildService(WatchDogService.class).create().startCommand(0, 2);
        assertNull(shadow.getNextStartedService());
        assertEquals(1, alarms.getScheduledAlarms().size());
    }
}
