/*
 * Tests the rules RemindNotifier applies before it posts a reminder, with SharedPrefs holding the
 * shared state: a per-day show count, the day that count belongs to, and a cooldown timestamp.
 * setUp zeroes the count and date and marks the app as in the background, so each test starts with
 * a full allowance. The tests then post or query and inspect Robolectric's NotificationManager or
 * the stored preferences.
 */
package com.draverex.phonebooster.pro.notification.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import com.pelrivik.android.base.BaseApplication;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The rules deciding whether a reminder notification is shown (daily cap, foreground, notification access). */
@RunWith(RobolectricTestRunner.class)
public class RemindNotifierTest {

    private Context context;
    private NotificationManager manager;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Initialised before any getInstance call below.
        SharedPrefs.initDefault(context);
        SharedPrefs.getInstance().putInt("TIMER_NOTI_SHOW_COUNT", 0);
        SharedPrefs.getInstance().putInt("TIMER_NOTI_SHOW_DATE", 0);
        manager = context.getSystemService(NotificationManager.class);
        // A static flag that outlives each test, so it is reset here because one test sets it
        // true.
        BaseApplication.isForeground = false;
    }

    @Test
    public void nothingIsPostedWhileTheAppIsInFront() {
        BaseApplication.isForeground = true;
        // Type 0 with the app in front must post nothing under 1101.
        new RemindNotifier().showRemindNotification(context, 0);
        assertNull(shadowOf(manager).getNotification(1101));
    }

    @Test
    public void cpuReminderStartsItsCooldown() {
        // The same type in the background posts under 1101 and is expected to store a positive
        // cpu_cd_time.
        new RemindNotifier().showRemindNotification(context, 0);
        assertNotNull(shadowOf(manager).getNotification(1101));
        assertTrue(SharedPrefs.getInstance().getLong("cpu_cd_time", 0L) > 0);
    }

    @Test
    public void tenRemindersADayAtMost() {
        RemindNotifier notifier = new RemindNotifier();
        // Ten allowed shows: canShowToday holds before each increment and fails once the count
        // reaches 10.
        for (int i = 0; i < 10; i++) {
            assertTrue(notifier.canShowToday());
            notifier.incrementShowCount();
        }
        assertFalse(notifier.canShowToday());
        // The count is kept: a new notifier on the same day is still capped.
        assertFalse(new RemindNotifier().canShowToday());
    }

    @Test
    public void aNewDayStartsANewCount() {
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Stores a day of month other than today, 2 when today is the 1st and 1 otherwise, so the
        // stored count of 10 belongs to another day. canShowToday is then expected to allow the
        // show and reset the count to 0.
        SharedPrefs.getInstance().putInt("TIMER_NOTI_SHOW_DATE", today == 1 ? 2 : 1);
        SharedPrefs.getInstance().putInt("TIMER_NOTI_SHOW_COUNT", 10);
        assertTrue(new RemindNotifier().canShowToday());
        assertEquals(0, SharedPrefs.getInstance().getInt("TIMER_NOTI_SHOW_COUNT"));
    }

    @Test
    public void scanResultIsNotPostedWithoutNotificationAccess() {
        // With notifications disabled, a scan result of type 18 with its size text must post
        // nothing.
        shadowOf(manager).setNotificationsEnabled(false);
        new RemindNotifier().reportScanResult(context, 18, "120 MB");
        assertEquals(0, shadowOf(manager).size());
    }
}
