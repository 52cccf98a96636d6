/*
 * FCMService is exercised the way Firebase would drive it. deliver builds the MESSAGING_EVENT
 * intent with the message data as extras, then runs the service until it stops itself. After that
 * it flushes the main looper so that any notification has been posted. Each test then looks up id
 * 1000000 in the NotificationManager shadow, or reads the feedback badge count in SharedPrefs.
 * startApp puts the app in the background before any message arrives, and forget runs after every
 * test.
 */
package com.draverex.phonebooster.pro.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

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

/** A push message as Firebase delivers it: shown as a notification whose tap opens the app. */
@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {

    private Context context;
    private NotificationManager manager;

    @Before
    public void startApp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // Advancing the main looper by 2 s lets delayed work queued during application creation
        // run before the test delivers anything.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        TestPhone.inBackground(); // the app is not open
        // Each test reads the notification from this manager's shadow at id 1000000.
        manager = context.getSystemService(NotificationManager.class);
    }

    @After
    public void forget() throws Exception {
        // Runs after each test, whether it passed or failed.
        TestPhone.forget();
    }

    /** A data message as the push service hands it over: the MESSAGING_EVENT intent with the data as extras. */
    private void deliver(String... data) throws InterruptedException {
        // setPackage keeps the event inside this app. The sender and message id extras sit
        // alongside the data pairs added below.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(context.getPackageName())
                .putExtra("from", "1234567890").putExtra("google.message_id", "0:1");
        // The data is read as key/value pairs, so ("title", "t", "content", "c") gives two extras.
        // An odd count throws ArrayIndexOutOfBoundsException at data[i + 1].
        for (int i = 0; i < data.length; i += 2) {
            event.putExtra(data[i], data[i + 1]);
        }
        // create and startCommand hand the event over with start id 1. The service then does its
        // work off the main thread.
        FCMService service = Robolectric.buildService(FCMService.class, event).create().startCommand(0, 1).get();
        // Polls at most 100 times, 50 ms apart, which is about 5 s. If the service never stops
        // itself, the loop moves on and the assertions decide.
        for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) {
            Thread.sleep(50); // the worker thread hands the message over, then the service stops itself
        }
        // Runs whatever the service posted back to the main thread, such as building the
        // notification.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void normalPushIsShownAndOpensTheApp() throws Exception {
        // msg_type "1" is shown. otherMessageTypesAreNotShown sends "2" with the same module and
        // expects nothing.
        deliver("function_module", "NORMAL_PUSH", "msg_type", "1", "title", "Phone is slow?", "content", "Free up memory now");

        Notification shown = shadowOf(manager).getNotification(1000000);
        assertNotNull(shown);
        assertEquals("Free up memory now", shadowOf(shown).getContentText().toString());
        // getSavedIntent returns the intent wrapped by the PendingIntent without firing it.
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check instead of matching.
        assertEquals(3, opened.getIntExtra("intent_param_from", 0));
    }

    @Test
    public void feedbackReplyTapOpensTheFeedbackPage() throws Exception {
        deliver("function_module", "FEEDBACK_NOTIFICATION", "visible", "1", "title", "Support", "content", "We answered", "question_id", "42");
        Notification shown = shadowOf(manager).getNotification(1000000);
        // This test fires the PendingIntent, unlike the first one. After idling, it checks which
        // activity was actually started.
        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Feedback", opened.getStringExtra("extra_jump_page"));
        // The question_id "42" from the push arrives as a string extra, not an int.
        assertEquals("42", opened.getStringExtra("extra_question_id"));
    }

    @Test
    public void otherMessageTypesAreNotShown() throws Exception {
        deliver("function_module", "NORMAL_PUSH", "msg_type", "2", "title", "t", "content", "c");
        assertNull(shadowOf(manager).getNotification(1000000));
    }

    @Test
    public void hiddenFeedbackPushRaisesTheBadge() throws Exception {
        // The badge starts at 2. A hidden message with badge 3 must leave 5, so the count is
        // added, not replaced.
        SharedPrefs.getInstance().putInt("feedback_notification_badge", 2);
        deliver("function_module", "FEEDBACK_NOTIFICATION", "visible", "0", "badge", "3");
        assertEquals(5, SharedPrefs.getInstance().getInt("feedback_notification_badge", 0));
        // With visible "0", no notification is posted at all.
        assertNull(shadowOf(manager).getNotification(1000000));
    }
}
