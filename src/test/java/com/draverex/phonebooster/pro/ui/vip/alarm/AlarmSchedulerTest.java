/*
 * Checks under Robolectric how AutoJunkConfig turns a slot list, stored in SharedPrefs as JSON,
 * into one exact alarm. Each slot's time is minutes since midnight shifted left one bit, with the
 * low bit as its on flag. Each test writes that JSON, calls scheduleAlarm, then reads the next
 * alarm from the shadow AlarmManager and asks hasEnabledSlot.
 */
package com.draverex.phonebooster.pro.ui.vip.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;

import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** The VIP auto-clean alarm: the next enabled slot is set as an exact alarm; disabled slots are skipped. */
@RunWith(RobolectricTestRunner.class)
public class AlarmSchedulerTest {
    private Context context;

    @Before
    public void setUp() {
        // Rx io and main-thread work goes to the trampoline scheduler, so anything scheduleAlarm
        // hands to Rx has run before it returns and the shadow alarm can be checked at once.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        context = RuntimeEnvironment.getApplication();
        // SharedPrefs.getInstance needs the default store set up on the test application first.
        SharedPrefs.initDefault(context);
    }

    @After
    public void tearDown() {
        // Resets the global Rx hooks so later tests in the same process get the real schedulers
        // back.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void setsTheFirstEnabledSlotOfTomorrowWhenNoneIsLeftToday() {
        // 00:00 enabled (0 << 1 | 1); 23:59 disabled (1439 << 1). Nothing is later than now today.
        SharedPrefs.getInstance().putString(AutoJunkConfig.INSTANCE.getPrefKey(), "[{\"time\":1},{\"time\":2878}]");
        AutoJunkConfig.INSTANCE.scheduleAlarm(context);

        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The expected trigger is tomorrow at 00:00:00.000 local time, from the only enabled slot,
        // since today's 00:00 has already passed.
        Calendar expected = Calendar.getInstance();
        expected.add(Calendar.DATE, 1);
        expected.set(Calendar.HOUR_OF_DAY, 0);
        expected.set(Calendar.MINUTE, 0);
        expected.set(Calendar.SECOND, 0);
        expected.set(Calendar.MILLISECOND, 0);
        assertEquals(expected.getTimeInMillis(), alarm.getTriggerAtMs());
        assertTrue(AutoJunkConfig.INSTANCE.hasEnabledSlot());
    }

    @Test
    public void setsNoAlarmWhenEverySlotIsOff() {
        // 1560 is 780 << 1 (13:00) and 2160 is 1080 << 1 (18:00), both with the on bit clear, so
        // no slot can be scheduled.
        SharedPrefs.getInstance().putString(AutoJunkConfig.INSTANCE.getPrefKey(), "[{\"time\":1560},{\"time\":2160}]");
        AutoJunkConfig.INSTANCE.scheduleAlarm(context);

        assertNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
        assertFalse(AutoJunkConfig.INSTANCE.hasEnabledSlot());
    }
}
