/*
 * CancelNotificationReceiver is tested against two notifications posted under ids 102 and 7. It
 * receives a "notification_cancelled" intent whose int "type" extra names the id to cancel. The
 * first test goes through sendBroadcast and a looper idle, while the others call onReceive
 * directly. Each test then checks which notifications remain and whether last_trash_clean_time was
 * written.
 */
package com.draverex.phonebooster.pro.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A swiped-away or dismissed notification: the receiver cancels the notification named by "type". */
@RunWith(RobolectricTestRunner.class)
public class CancelNotificationReceiverTest {

    @Before
    public void setUp() {
        // Binds the SharedPrefs singleton to the test application before any test reads or writes
        // it.
        SharedPrefs.initDefault(RuntimeEnvironment.getApplication());
    }

    private NotificationManager postTwo(Context context) {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // The builder below names this channel, so it is created first.
        manager.createNotificationChannel(new NotificationChannel("global_channel", "Reminders", NotificationManager.IMPORTANCE_HIGH));
        Notification n = new Notification.Builder(context, "global_channel")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // The same Notification is posted under two ids, so a test can see one removed and the
        // other left.
        manager.notify(102, n);
        manager.notify(7, n);
        return manager;
    }

    @Test
    public void cancelledCleanReminderCountsAsClean() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = postTwo(context);

        // An explicit broadcast to the receiver class is delivered on the main looper, which is
        // why the idle follows.
        context.sendBroadcast(new Intent(context, CancelNotificationReceiver.class)
                .setAction("notification_cancelled").putExtra("type", 102));
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(manager).getNotification(102));
        assertNotNull(shadowOf(manager).getNotification(7));
        // Greater than 0 only proves a time was written for id 102, not its value.
        assertTrue(SharedPrefs.getInstance().getLong("last_trash_clean_time", 0L) > 0);
    }

    @Test
    public void otherIdCancelsWithoutCleanTime() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = postTwo(context);
        // Set to 0 first, so a value left by another test cannot satisfy the check below.
        SharedPrefs.getInstance().putLong("last_trash_clean_time", 0L);

        // Calling onReceive directly runs synchronously, so no looper idle is needed.
        new CancelNotificationReceiver().onReceive(context, new Intent("notification_cancelled").putExtra("type", 7));

        assertNull(shadowOf(manager).getNotification(7));
        assertEquals(0L, SharedPrefs.getInstance().getLong("last_trash_clean_time", 0L));
    }

    @Test
    public void noTypeCancelsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = postTwo(context);

        new CancelNotificationReceiver().onReceive(context, new Intent("notification_cancelled"));

        // Both notifications remain when the intent carries no type extra.
        assertEquals(2, shadowOf(manager).size());
    }
}
