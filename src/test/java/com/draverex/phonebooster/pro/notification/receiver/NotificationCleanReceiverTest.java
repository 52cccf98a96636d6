/*
 * Tests NotificationCleanReceiver against Robolectric's NotificationManager. One notification is
 * posted under the ids 1108 and 1101 on a single channel. The receiver is then triggered with or
 * without a notifyId extra, and the test counts which notifications are still showing.
 */
package com.draverex.phonebooster.pro.notification.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "later" button of a reminder notification cancels that notification. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanReceiverTest {

    @Test
    public void laterButtonCancelsTheReminder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // On API 26 and later a notification needs an existing channel whose id matches the
        // builder's, here global_channel.
        manager.createNotificationChannel(new NotificationChannel("global_channel", "Reminders", NotificationManager.IMPORTANCE_HIGH));
        Notification reminder = new Notification.Builder(context, "global_channel")
                .setSmallIcon(android.R.drawable.ic_dialog_info).setContentText("Junk files").build();
        manager.notify(1108, reminder);
        // Posting the same notification under a second id shows that only the named id is
        // cancelled.
        manager.notify(1101, reminder);

        Intent later = new Intent(context, NotificationCleanReceiver.class);
        later.putExtra("notifyId", 1108);
        // Delivers the explicit intent asynchronously, as a notification action button would,
        // which is why the looper is idled next. FLAG_UPDATE_CURRENT replaces the extras of any
        // equal pending intent with request code 1.
        PendingIntent.getBroadcast(context, 1, later, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE).send();
        shadowOf(Looper.getMainLooper()).idle();

        // Of the two ids, only 1101 should remain.
        assertEquals(1, shadowOf(manager).size());
        assertEquals(null, shadowOf(manager).getNotification(1108));
    }

    @Test
    public void missingIdCancelsNothing() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        manager.createNotificationChannel(new NotificationChannel("global_channel", "Reminders", NotificationManager.IMPORTANCE_HIGH));
        manager.notify(1108, new Notification.Builder(context, "global_channel")
                .setSmallIcon(android.R.drawable.ic_dialog_info).build());

        // Called directly with an empty intent: with no notifyId extra, 1108 must stay posted.
        new NotificationCleanReceiver().onReceive(context, new Intent());
        assertEquals(1, shadowOf(manager).size());
    }
}
