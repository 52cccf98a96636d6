/*
 * NotificationMonitorService is tested on what it does with each posted notification, with the
 * clean switch on and two apps on the clean list. post adds a notification to the listener
 * shadow's active set and calls onNotificationPosted directly. It then waits for background work
 * and reports whether the key is still active. Row counts in the notification DAO and the
 * not-intercepted DAO, taken before and after, show what was stored.
 */
package com.draverex.phonebooster.pro.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.os.Looper;

import com.draverex.phonebooster.pro.data.local.helper.InformationProtectionAppDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.NotInterceptNotIficationModelDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.NotificationCleanAppDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.NotificationDaoHelper;
import com.draverex.phonebooster.pro.data.model.InformationProtectionApp;
import com.draverex.phonebooster.pro.data.model.NotificationCleanApp;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which notifications the listener leaves in the bar, removes, or stores. */
@RunWith(RobolectricTestRunner.class)
public class NotificationKeepRulesTest {
    private Application app;
    private NotificationMonitorService listener;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SharedPrefs.initDefault(app);
        // The switch is turned on before the service is created.
        SharedPrefs.getInstance().putBoolean("notification_clean_switch_on", true);
        // com.example.shop and com.android.mms are the chosen apps. Notifications of any other
        // package are expected to stay.
        new NotificationCleanAppDaoHelper().insert(new NotificationCleanApp("com.example.shop", "shop"));
        new NotificationCleanAppDaoHelper().insert(new NotificationCleanApp("com.android.mms", "Messages"));
        // The service is only created, not started or bound. Tests call onNotificationPosted
        // directly.
        listener = Robolectric.buildService(NotificationMonitorService.class).create().get();
    }

    @org.junit.After
    public void tearDown() {
        // SharedPrefs keeps values between tests, and the second test writes both switches false,
        // so both are removed.
        SharedPrefs.getInstance().remove("notification_clean_switch_on");
        SharedPrefs.getInstance().remove("information_protection_switch_on");
    }

    /** Posts a notification and answers whether it is still in the bar. */
    private boolean post(String pkg, Notification.Builder builder) throws InterruptedException {
        Notification n = builder.setSmallIcon(android.R.drawable.ic_dialog_info).build();
        // The id is one more than the current active count, so the first post gets id 1.
        String key = shadowOf(listener).addActiveNotification(pkg, listener.getActiveNotifications().length + 1, n);
        // The StatusBarNotification is looked up by key, so the listener receives the object the
        // shadow holds.
        listener.onNotificationPosted(listener.getActiveNotifications(new String[] {key})[0]);
        // The real sleep lets the listener's background work finish. The idle then runs anything
        // it posted back.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // A length of 1 means the notification is still in the bar. A length of 0 means the
        // listener cancelled it.
        return listener.getActiveNotifications(new String[] {key}).length == 1;
    }

    private Notification.Builder note(String title, String text) {
        return new Notification.Builder(app, "msg").setContentTitle(title).setContentText(text);
    }

    @Test
    public void onlyChosenAppsLoseTheirNotificationsAndOnlyThoseWithContentAreStored() throws Exception {
        NotificationDaoHelper stored = new NotificationDaoHelper();
        // Counts are read first and the assertions compare differences, so rows from earlier tests
        // do not matter.
        long before = stored.queryCount();
        long notIntercepted = new NotInterceptNotIficationModelDaoHelper().queryCount();
        // an app not chosen: kept, and counted as not intercepted
        assertEquals(true, post("com.example.game", note("Level up", "new reward")));
        // The kept notification of the unchosen app adds exactly one not-intercepted row.
        assertEquals(notIntercepted + 1, new NotInterceptNotIficationModelDaoHelper().queryCount());
        // ongoing notifications of a chosen app stay
        assertEquals(true, post("com.example.shop", note("Download", "50%").setOngoing(true)));
        // empty ones are removed but not stored; so are a messaging app's own (no sort key)
        assertEquals(false, post("com.example.shop", note(null, null)));
        // com.android.mms is a chosen app, but its removed notification is still not stored.
        assertEquals(false, post("com.android.mms", note("Bob", "hi")));
        // Neither of the two removed notifications above added a stored row.
        assertEquals(before, stored.queryCount());
        // a chosen app's notification with content is removed and stored
        assertEquals(false, post("com.example.shop", note("Big sale", "50% off")));
        // Exactly one row is added for the notification with a title and text.
        assertEquals(before + 1, stored.queryCount());
    }

    @Test
    public void switchedOffFeaturesKeepEveryNotification() throws Exception {
        SharedPrefs.getInstance().putBoolean("notification_clean_switch_on", false);
        SharedPrefs.getInstance().putBoolean("information_protection_switch_on", false);
        // WhatsApp is put on the protection list while that switch is off. The test expects its
        // notification kept anyway.
        new InformationProtectionAppDaoHelper().insert(new InformationProtectionApp("com.whatsapp", "WhatsApp"));
        long before = new NotificationDaoHelper().queryCount();
        assertEquals(true, post("com.example.shop", note("Big sale", "50% off")));
        assertEquals(true, post("com.whatsapp", note("Anna", "see you")));
        // With both switches off, nothing is stored.
        assertEquals(before, new NotificationDaoHelper().queryCount());
    }
}
