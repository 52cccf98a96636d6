/*
 * Walks the notification cleaner and chat protection from the home screen, using a listener
 * service built directly. setUp grants notification-listener access and all-files access, clears
 * the features' saved switches, installs two apps and connects NotificationMonitorService.
 * Notifications are posted by adding them to the listener's shadow and calling
 * onNotificationPosted, as the system would. The click helper drains pending intents so it returns
 * only what its own click starts, and open builds that screen and idles. The test checks the
 * counts in the two DAO helpers at each stage.
 */
package com.draverex.phonebooster.pro.ui.notificationmanage;

import static com.draverex.phonebooster.pro.TestPhone.find;
import static com.draverex.phonebooster.pro.TestPhone.grantAllFilesAccess;
import static com.draverex.phonebooster.pro.TestPhone.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.data.local.helper.InformationProtectionNotificationDaoHelper;
import com.draverex.phonebooster.pro.data.local.helper.NotificationDaoHelper;
import com.draverex.phonebooster.pro.data.model.NotificationInfo;
import com.draverex.phonebooster.pro.service.NotificationMonitorService;
import com.draverex.phonebooster.pro.ui.home.MainActivity;
import com.draverex.phonebooster.pro.ui.informationprotection.InformationProtectionActivity;
import com.draverex.phonebooster.pro.ui.informationprotection.InformationProtectionNotificationListActivity;
import com.draverex.phonebooster.pro.ui.informationprotection.InformationProtectionResultActivity;
import com.pelrivik.android.base.utils.ClickGuard;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Notification cleaner and information protection, from the home screen's row: the listener takes other apps'
 * notifications as Android hands them over, hides those of the chosen apps, lists them, and cleans them.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationCleanJobTest {
    private Application app;
    /**
     * The connected listener service, which post feeds and active reads.
     */
    private NotificationMonitorService listener;

    private Intent next() {
        return shadowOf(app).getNextStartedActivity();
    }

    private Activity open(Intent intent) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle(2);
        return activity;
    }

    /** Clicks and returns the screen it started. */
    private Intent click(android.view.View clicked) throws Exception {
        // Pending started intents are drained first so the returned intent belongs to this click;
        // null means the click started nothing.
        while (next() != null) { }
        // ClickGuard is reset so an earlier click's state cannot block this one.
        ClickGuard.reset();
        clicked.performClick();
        idle(3);
        return next();
    }

    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The label is the last name segment: com.example.shop is shown as shop.
        info.applicationInfo.nonLocalizedLabel = pkg.substring(pkg.lastIndexOf('.') + 1);
        shadowOf(app.getPackageManager()).installPackage(info);
        // The package-added broadcast is sent as the system would send it after an install.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg)));
    }

    /** Another app posts a notification; the system hands it to the bound listener. */
    private String post(String pkg, String title, String text) {
        Notification n = new Notification.Builder(app, "msg").setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title).setContentText(text).build();
        // The id is one more than the active count, so two posts get ids 1 and 2 and distinct
        // keys.
        String key = shadowOf(listener).addActiveNotification(pkg, listener.getActiveNotifications().length + 1, n);
        // The listener receives the StatusBarNotification looked up by that key, the way the
        // system hands over a posted notification.
        listener.onNotificationPosted(listener.getActiveNotifications(new String[] {key})[0]);
        return key;
    }

    private List<String> active() {
        List<String> titles = new ArrayList<>();
        for (StatusBarNotification sbn : listener.getActiveNotifications()) {
            titles.add(sbn.getNotification().extras.getString(Notification.EXTRA_TITLE));
        }
        return titles;
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the user's all-files access and notification access, as the Launcher grants them
        grantAllFilesAccess(app);
        ComponentName component = new ComponentName(app, NotificationMonitorService.class);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationListenerAccessGranted(component, true);
        // Access is granted both on the shadow NotificationManager and in the secure setting that
        // lists enabled listeners, so either check finds it.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", component.flattenToString());
        idle(1);
        // a fresh install: neither feature visited yet (the prefs helper outlives a test)
        for (String key : new String[] {"notification_clean_switch_on", "notification_clean_others_app_default_select_all",
                "information_protection_switch_on", "information_protection_default_select_all", "information_protection_open"}) {
            com.pelrivik.android.base.utils.SharedPrefs.getInstance().remove(key);
        }
        install("com.example.shop");
        install("com.whatsapp");
        // The service is created and connected before any post, so its active notifications can be
        // read.
        listener = Robolectric.buildService(NotificationMonitorService.class).create().get();
        listener.onListenerConnected();
    }

    @Test
    public void homeRowCleansCollectedNotificationsAndProtectsChats() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(4); // the fan's first turn shows the bottom area
        // The notification row starts the cleaner, which open then builds.
        Activity clean = open(click(home.findViewById(R.id.layout_notification_manage)));
        assertTrue(clean instanceof NotificationCleanActivity);

        post("com.example.shop", "Big sale", "50% off today");
        // The body contains the payments keyword from resources, which decides how this
        // notification is handled.
        String keyword = app.getString(R.string.Notificationbar_Cleanup_Keywords_Payments);
        post("com.example.shop", "Bank", "Your " + keyword + " is due");
        idle(2);
        // both leave the bar; the sale is stored, the keyword one is kept in the bar as the app's own copy
        assertTrue(active().isEmpty());
        List<String> stored = new ArrayList<>();
        for (NotificationInfo info : new NotificationDaoHelper().queryAllNote()) {
            stored.add(info.getTitle());
        }
        assertTrue(stored.contains("Big sale"));
        assertTrue(!stored.contains("Bank"));
        // The app's own copy is posted on the channel whose id is
        // channel_id_notification_key_notification.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .anyMatch(n -> "channel_id_notification_key_notification".equals(n.getChannelId())));

        // chat protection from the cleaner's social row: the first visit protects the chat apps
        Activity protection = open(click(((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView)
                clean.findViewById(R.id.recycler_view)).getAdapter()).getHeaderLayout().getChildAt(2)));
        assertTrue(protection instanceof InformationProtectionActivity);
        // The count is taken before posting, so the check below needs exactly one new hidden chat.
        long hidden = new InformationProtectionNotificationDaoHelper().queryCount();
        post("com.whatsapp", "Anna", "see you at 8");
        idle(2);
        // The chat no longer shows among the active notifications once it is hidden.
        assertTrue(!active().contains("Anna"));
        assertEquals(hidden + 1, new InformationProtectionNotificationDaoHelper().queryCount());

        while (next() != null) { }
        // Leaving protection starts its notification list, which the next intent names.
        protection.onBackPressed();
        Activity protectedList = open(next());
        assertTrue(protectedList instanceof InformationProtectionNotificationListActivity);
        Intent result = click(protectedList.findViewById(R.id.btn_clean));
        idle(3);
        // The result screen may start during the later idle, so the next intent is taken if the
        // click returned none.
        if (result == null) {
            result = next();
        }
        assertEquals(InformationProtectionResultActivity.class.getName(), result.getComponent().getClassName());
        // Cleaning the protected list empties its store.
        assertEquals(0L, new InformationProtectionNotificationDaoHelper().queryCount());

        // back on the cleaner: its list, then clean
        clean.onBackPressed();
        // Leaving the cleaner starts its list screen, which must show the hidden sale's title and
        // text.
        Activity list = open(next());
        assertTrue(list instanceof NotificationListActivity);
        // the hidden sale is shown in the list, with its title and text
        assertNotNull(find(list.getWindow().getDecorView(), "Big sale", 0));
        assertNotNull(find(list.getWindow().getDecorView(), "50% off today", 0));
        Intent done = click(list.findViewById(R.id.btn_clean));
        idle(3);
        if (done == null) {
            done = next();
        }
        assertEquals(NotificationCleanResultActivity.class.getName(), done.getComponent().getClassName());
        // Cleaning empties the stored notifications.
        assertEquals(0L, new NotificationDaoHelper().queryCount());
    }
}
