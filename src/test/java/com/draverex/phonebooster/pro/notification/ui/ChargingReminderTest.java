/*
 * Runs the charging reminder end to end in a started app that is in the background. startApp idles
 * the app and seeds a sticky battery state of 40% with no charger, plugIn sends the
 * power-connected broadcast, and each test reads notification 1108 from Robolectric's
 * NotificationManager. The first test follows the reminder's full-screen intent into the popup,
 * then its improve button into NotifySplashActivity and on to SplashActivity with the charging
 * extras. The other two check the suppressions kept in SharedPrefs: a recent reminder time and the
 * user's switch.
 */
package com.draverex.phonebooster.pro.notification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.BatteryManager;
import android.view.View;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Plugging the charger in, as the system broadcasts it to the started app: the charging reminder and its popup. */
@RunWith(RobolectricTestRunner.class)
public class ChargingReminderTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        notifications = app.getSystemService(NotificationManager.class);
        // Moved to the background before the charger event, since RemindNotifierTest shows that
        // reminders are not posted while the app is in front.
        TestPhone.inBackground();
        TestPhone.idle(2);
        // the battery as it is before the charger goes in
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 100));
        TestPhone.idle(1);
    }

    @After
    public void forget() throws Exception {
        TestPhone.forget();
    }

    private void plugIn() throws InterruptedException {
        // Only the connected action is sent, so the sticky 40% state from startApp stays the
        // current battery.
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        TestPhone.idle(1);
    }

    @Test
    public void chargerInShowsTheReminderWhosePopupOpensTheChargeImprover() throws Exception {
        // A value of 0 makes the last reminder look long past, so the time gap cannot block this
        // one.
        SharedPrefs.getInstance().putLong("last_charge_push_time", 0L);
        plugIn();
        Notification reminder = shadowOf(notifications).getNotification(1108);
        assertNotNull(reminder);
        // The full-screen intent is a PendingIntent, and its saved intent shows which activity it
        // would open.
        Intent opened = shadowOf(reminder.fullScreenIntent).getSavedIntent();
        assertEquals(BatteryChargeNotifyActivity.class.getName(), opened.getComponent().getClassName());

        Activity popup = Robolectric.buildActivity(BatteryChargeNotifyActivity.class, opened).setup().get();
        assertNull("the popup takes the notification's place", shadowOf(notifications).getNotification(1108));
        TestPhone.idle(3); // the 2 s check animation
        View improve = popup.findViewById(R.id.charging_improver_improver);
        assertEquals(View.VISIBLE, improve.getVisibility());
        improve.performClick();
        // The click starts NotifySplashActivity, which after an idle forwards to SplashActivity.
        Intent notice = shadowOf(popup).getNextStartedActivity();
        assertEquals(NotifySplashActivity.class.getName(), notice.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(NotifySplashActivity.class, notice).setup().get();
        TestPhone.idle(1);
        Intent function = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), function.getComponent().getClassName());
        // Mode 8 is also what the dashboard widget's battery tile passes in WidgetsTest.
        assertEquals(8, function.getIntExtra("intent_param_mode", 0));
        assertEquals(10001, function.getIntExtra("extra_notification_type", 0));
    }

    @Test
    public void noSecondReminderWithinFiveMinutes() throws Exception {
        // Times are stored in seconds: now minus 200 s falls inside the five minutes (300 s), so
        // no reminder is expected.
        SharedPrefs.getInstance().putLong("last_charge_push_time", System.currentTimeMillis() / 1000 - 200);
        plugIn();
        assertNull(shadowOf(notifications).getNotification(1108));
    }

    @Test
    public void noReminderWhenTheUserTurnedItOff() throws Exception {
        SharedPrefs.getInstance().putLong("last_charge_push_time", 0L);
        // The time is cleared to 0 so that only the switch can block the reminder.
        SharedPrefs.getInstance().putBoolean("charging_improver_switch", false);
        plugIn();
        assertNull(shadowOf(notifications).getNotification(1108));
    }
}
