/*
 * Drives the notification listener service under Robolectric by building posts by hand and handing
 * them to it, then checks what stays in the shade, what gets stored, and what the service posts in
 * its own name. Each test first sets the cleaner or protection switch in shared prefs and adds a
 * package to the matching DAO list, so the service sees those settings when the post arrives.
 * Setup builds the service and calls onListenerConnected before any post, and TestPhone.forget
 * runs after each test. Stored-row checks compare against a count taken before posting rather than
 * an absolute number.
 */
package com.draverex.phonebooster.pro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;

import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.data.local.helper.InformationProtectionAppDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.InformationProtectionNotificationDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.NotificationCleanAppDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.NotificationDaoHelper;
import com.draverex.phonebooster.pro.data.model.InformationProtectionApp;
import com.draverex.phonebooster.pro.data.model.InformationProtectionNotification;
import com.draverex.phonebooster.pro.data.model.NotificationCleanApp;
import com.draverex.phonebooster.pro.data.model.NotificationInfo;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationListActivity;
import com.pelrivik.android.base.utils.SharedPrefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;


/**
 * The notification cleaner's listener as the system binds it once the user has given notification access: another
 * app's notification is taken off the shade, kept in the app's list, and summed up in the cleaner's own notification.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationMonitorServiceTest {

    /**
     * Robolectric's application, used as the context for building notifications and reaching
     * system services.
     */
    private Application app;
    private NotificationMonitorService monitor;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestPhone.idle(2);
        // Robolectric creates the service directly instead of the system binding it, so the test
        // calls onListenerConnected itself before any post arrives.
        monitor = Robolectric.buildService(NotificationMonitorService.class).create().get();
        monitor.onListenerConnected();
    }

    @After
    public void forget() throws Exception {
        TestPhone.forget();
    }

    /**
     * Builds a notification on channel "chat" with the given title, text and ongoing flag, and
     * wraps it as id 7 from pkg under this process's uid and user. It is added to the shade before
     * onNotificationPosted is called, so getActiveNotifications afterwards shows whether the
     * service took it off.
     */
    private StatusBarNotification post(String pkg, CharSequence title, CharSequence text, boolean ongoing) {
        Notification note = new Notification.Builder(app, "chat").setContentTitle(title).setContentText(text)
                .setOngoing(ongoing).setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        StatusBarNotification sbn = new StatusBarNotification(pkg, pkg, 7, null, Process.myUid(), 0, note,
                Process.myUserHandle(), null, System.currentTimeMillis());
        shadowOf(monitor).addActiveNotification(sbn); // in the shade
        monitor.onNotificationPosted(sbn);
        return sbn;
    }

    @Test
    public void notificationOfACleanedAppIsKeptAndItsSummaryOpensTheList() throws Exception {
        // the user has the app's home open (all-files access given, as the Launcher grants it) and switched the cleaner
        // on with the chat app in its list
        TestPhone.grantAllFilesAccess(app);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TestPhone.idle(5);
        // Drains every start queued by the home screen's launch, so the final
        // getNextStartedActivity sees only the start caused by the tap.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        SharedPrefs.getInstance().putBoolean("notification_clean_switch_on", true);
        PackageInfo chat = new PackageInfo();
        chat.packageName = "com.example.chat";
        chat.applicationInfo = new ApplicationInfo();
        chat.applicationInfo.packageName = chat.packageName;
        // Registers the chat package with the package manager so lookups of it succeed.
        shadowOf(app.getPackageManager()).installPackage(chat);
        new NotificationCleanAppDaoHelper().insert(new NotificationCleanApp("com.example.chat", "Chat"));

        // Baseline taken before posting; the assertion then expects exactly one new row.
        long kept = new NotificationDaoHelper().queryCount();
        post("com.example.chat", "Ann", "See you at 8", false);
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Polls for up to 20 rounds until the manager holds id 1000003, the id the summary is read
        // from, allowing for work that completes after onNotificationPosted returns.
        TestPhone.idleUntil(() -> shadowOf(manager).getNotification(1000003) != null, 20);

        assertEquals(0, monitor.getActiveNotifications().length); // the chat's own notification left the shade
        assertEquals(kept + 1, new NotificationDaoHelper().queryCount());
        Notification summary = shadowOf(manager).getNotification(1000003);
        assertNotNull("the cleaner's summary", summary);
        // getSavedIntent gives the Intent wrapped in the summary's content PendingIntent, which is
        // what a tap would send.
        Intent opened = shadowOf(summary.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        home.newIntent(opened); // singleTask: the running home gets the tap
        TestPhone.idle(2);
        // The home screen must turn the tapped intent into a start of the notification list.
        assertEquals(NotificationListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void otherAppsAndOngoingNotificationsStayInTheShade() throws Exception {
        SharedPrefs.getInstance().putBoolean("notification_clean_switch_on", true);
        new NotificationCleanAppDaoHelper().insert(new NotificationCleanApp("com.example.chat", "Chat"));
        long kept = new NotificationDaoHelper().queryCount();
        // Two posts that must both survive: one from a package outside the cleaner's list and one
        // ongoing post from a listed package, so 2 stay active and no row is added.
        post("com.example.mail", "Bob", "Lunch?", false);
        post("com.example.chat", "Call", "In call 01:02", true);
        TestPhone.idle(2);
        assertEquals(2, monitor.getActiveNotifications().length);
        assertEquals(kept, new NotificationDaoHelper().queryCount());
    }

    @Test
    public void styledTitleAndTextOfACleanedAppAreKept() throws Exception {
        SharedPrefs.getInstance().putBoolean("notification_clean_switch_on", true);
        new NotificationCleanAppDaoHelper().insert(new NotificationCleanApp("com.example.chat", "Chat"));
        // SpannableString title and text check that styled CharSequences are stored as their plain
        // text, read back as "Ann: See you at 8".
        post("com.example.chat", new SpannableString("Ann"), new SpannableString("See you at 8"), false);
        TestPhone.idleUntil(() -> new NotificationDaoHelper().queryNewInfo(false) != null, 5);
        NotificationInfo kept = new NotificationDaoHelper().queryNewInfo(false);
        // The null guard makes a missing row fail the equality check against null instead of
        // throwing.
        assertEquals("Ann: See you at 8", kept == null ? null : kept.getTitle() + ": " + kept.getText());
    }

    @Test
    public void styledTitleAndTextOfAProtectedAppAreKept() throws Exception {
        // Cleaner off and protection on, so the row must come through the protection path into its
        // own table, not the cleaner's.
        SharedPrefs.getInstance().putBoolean("notification_clean_switch_on", false);
        SharedPrefs.getInstance().putBoolean("information_protection_switch_on", true);
        new InformationProtectionAppDaoHelper().insert(new InformationProtectionApp("com.whatsapp", "WhatsApp"));
        post("com.whatsapp", new SpannableString("Anna"), new SpannableString("see you"), false);
        TestPhone.idleUntil(() -> new InformationProtectionNotificationDaoHelper().queryNewInfo(false) != null, 5);
        InformationProtectionNotification kept = new InformationProtectionNotificationDaoHelper().queryNewInfo(false);
        assertEquals("Anna: see you", kept == null ? null : kept.getTitle() + ": " + kept.getText());
    }
}
