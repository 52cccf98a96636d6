/*
 * These tests start from the application as Robolectric creates it. startApp idles 10 s, picks the
 * KeepLiveService start out of the queued service starts, and builds that service. Each test then
 * sends system broadcasts or LauncherApps package events and follows what they cause: services
 * started directly or via "router" intents handed back to the keep-alive service, notifications
 * posted, and the activities those notifications open. Statics that Robolectric keeps between
 * tests are set or cleared by hand before use. These include the package monitor instance,
 * ScreenOnReceiver's fields, SharedPrefs values and UserCache.
 */
package com.draverex.phonebooster.pro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.FrameLayout;

import com.atn.smart.cleanmaster.R;
import com.draverex.android.battery.navigation.BatteryLauncherImpl;
import com.android.skyunion.component.ComponentProvider;
import com.pelrivik.android.base.service.WatchDogService;
import com.draverex.phonebooster.pro.notification.receiver.PackageChangeMonitor;
import com.draverex.phonebooster.pro.notification.service.InstallService;
import com.draverex.phonebooster.pro.notification.service.UnInstallService;
import com.draverex.phonebooster.pro.notification.ui.AppInstallActivity;
import com.draverex.phonebooster.pro.notification.ui.AppUninstallActivity;
import com.draverex.phonebooster.pro.receiver.ScreenOnReceiver;
import com.draverex.phonebooster.pro.notification.service.TimeTickerService;
import com.draverex.phonebooster.pro.notification.ui.LocalNotificationActivity;
import com.draverex.phonebooster.pro.notification.ui.NotifySplashActivity;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.ui.SplashActivity;
import com.pelrivik.android.base.common.UserCache;
import com.pelrivik.android.base.utils.SharedPrefs;

import server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.time.Duration;

/**
 * The background as Android drives it once the app (the manifest's BoosterApplication) has started:
 * the keep-alive service it starts, the receivers that service registers, and the package reminders.
 */
@RunWith(RobolectricTestRunner.class)
public class KeepLiveServiceTest {

    private Application app;
    private ShadowApplication shadowApp;
    /**
     * The keep-alive service built in startApp. startedThroughKeepAlive feeds "router" intents
     * back into it.
     */
    private KeepLiveService service;
    private NotificationManager notifications;

    /**
     * The first idle moves looper time forward by the given seconds. The real sleep lets other
     * threads post their results, and the second idle runs what they posted. For example, idle(2)
     * advances 3 s of looper time.
     */
    private void idle(int seconds) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Thread.sleep(300); // background threads (bolts, coroutines) hand their results back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private Intent nextStarted(Class<?> type) {
        Intent intent;
        // getNextStartedService removes each intent as it is read. Starts of other types are
        // dropped, so a later search cannot find a start an earlier one passed over. Returns null
        // once the queue is empty.
        while ((intent = shadowApp.getNextStartedService()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /**
     * One process holds one package monitor; Robolectric keeps statics between tests, so each test's app must make
     * its own (registered with its own LauncherApps). The app's other leftovers go too.
     */
    @BeforeClass
    @AfterClass
    public static void forgetPackageMonitor() throws Exception {
        java.lang.reflect.Field field = PackageChangeMonitor.class.getDeclaredField("instance");
        field.setAccessible(true);
        // The field is static, so the target passed to set is null. The monitor itself becomes
        // null.
        field.set(null, null);
        TestPhone.forget();
    }

    @After
    public void tearDown() throws Exception {
        // Also runs after each test, so the next test's startApp creates and registers a fresh
        // monitor.
        forgetPackageMonitor();
    }

    /** A service start as KeepLiveService.ServiceStarter makes it: direct, or routed through the keep-alive service. */
    private Intent startedThroughKeepAlive(Class<?> type) {
        Intent intent;
        while ((intent = shadowApp.getNextStartedService()) != null) {
            // Handing a router intent to the keep-alive service may queue further starts. The loop
            // keeps draining, so those starts are found in the same call. Non-matching starts are
            // consumed and lost.
            if ("router".equals(intent.getAction())) {
                service.onStartCommand(intent, 0, 2);
            } else if (type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(app);
        notifications = app.getSystemService(NotificationManager.class);
        // Ten seconds of looper time let the delayed startup work run, including the start of
        // KeepLiveService.
        idle(10);
        Intent keepAlive = nextStarted(KeepLiveService.class);
        assertNotNull("the app starts the keep-alive service", keepAlive);
        // The service is built from the exact intent the app sent, so it sees the same action and
        // extras.
        service = Robolectric.buildService(KeepLiveService.class, keepAlive).create().startCommand(0, 1).get();
        idle(2);
    }

    @Test
    public void residentNotificationOpensTheAppAndItsShortcuts() {
        // The resident notification is expected to be the foreground one, under id 100.
        assertEquals(100, shadowOf(service).getLastForegroundNotificationId());
        Notification resident = shadowOf(service).getLastForegroundNotification();
        Intent opened = shadowOf(resident.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());

        FrameLayout parent = new FrameLayout(app);
        // apply inflates the RemoteViews into real views, so the click below fires the
        // PendingIntent bound to note_cpu_item.
        android.view.View shown = resident.contentView.apply(app, parent);
        shown.findViewById(R.id.note_cpu_item).performClick();
        Intent shortcut = shadowApp.getNextStartedActivity();
        assertNotNull("the CPU shortcut starts a screen", shortcut);
        assertEquals(SplashActivity.class.getName(), shortcut.getComponent().getClassName());
    }

    @Test
    public void screenOnBroadcastReachesTheScreenReceiver() throws Exception {
        // screenOn is a static that outlives tests. It is reset so that true can only come from
        // this broadcast.
        ScreenOnReceiver.screenOn = false;
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle(1);
        assertTrue(ScreenOnReceiver.screenOn);
    }

    @Test
    public void batteryBroadcastReachesTheBatteryModule() throws Exception {
        // Checks that startup wired the component provider to the battery module, the path the
        // broadcast is expected to take.
        assertTrue(ComponentProvider.getInstance().getListener() instanceof BatteryLauncherImpl);
        // Level 30 of scale 200 gives 30 * 100 / 200 = 15 percent, the value both readers must
        // report. The broadcast is sticky, so receivers registered later still get it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 30).putExtra("scale", 200).putExtra("status", 2).putExtra("temperature", 310));
        idle(2);
        assertEquals(15, com.draverex.android.battery.data.PhoneStatusManager.INSTANCE.getPercent());
        assertEquals(15, KeepLiveService.getLastBatteryPercent());
    }

    @Test
    public void installedAppShowsTheInstallReminderOpeningItsScreen() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package is installed in the PackageManager before the LauncherApps event, so lookups
        // of the added name find it.
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getSystemService(LauncherApps.class)).notifyPackageAdded(info.packageName);
        idle(1);

        // The install reminder's service may be started directly or through a router intent.
        Intent install = startedThroughKeepAlive(InstallService.class);
        assertNotNull(install);
        // Robolectric only records service starts, so the recorded intent is run by hand.
        Robolectric.buildService(InstallService.class, install).create().startCommand(0, 1);
        idle(1);

        // Both the install and the uninstall reminder are read at id 1108.
        Notification reminder = shadowOf(notifications).getNotification(1108);
        assertNotNull(reminder);
        // The reminder opens its screen through fullScreenIntent, not contentIntent.
        Intent opened = shadowOf(reminder.fullScreenIntent).getSavedIntent();
        assertEquals(AppInstallActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void removedAppShowsTheUninstallReminderOpeningItsScreen() throws Exception {
        // A removed package needs no PackageInfo. Only its name travels, and it is expected back
        // as the "pkgName" extra.
        shadowOf(app.getSystemService(LauncherApps.class)).notifyPackageRemoved("com.example.gone");
        idle(1);

        Intent uninstall = startedThroughKeepAlive(UnInstallService.class);
        assertEquals("com.example.gone", uninstall.getStringExtra("pkgName"));
        Robolectric.buildService(UnInstallService.class, uninstall).create().startCommand(0, 1);
        idle(1);

        Notification reminder = shadowOf(notifications).getNotification(1108);
        assertNotNull(reminder);
        Intent opened = shadowOf(reminder.fullScreenIntent).getSavedIntent();
        assertEquals(AppUninstallActivity.class.getName(), opened.getComponent().getClassName());
    }

    /**
     * A minute's tick with the app in the background, sinceCheck ms after the last check and sinceScreenOn ms after
     * the screen came on (wall time does not move with the looper here, so both are set back); the ticker service it
     * starts, or null.
     */
    private Intent tickInTheBackground(long sinceCheck, long sinceScreenOn) throws Exception {
        // Each call sets both times again, so two calls in one test do not see each other's
        // values.
        TestPhone.grantAllFilesAccess(app); // the ticker's reminders need it
        TestPhone.inBackground();
        // Looper idling does not move this wall clock. Both gaps are therefore written as now
        // minus the offset.
        long now = System.currentTimeMillis();
        SharedPrefs.getInstance().putLong("last_check_push_time", now - sinceCheck);
        ScreenOnReceiver.lastScreenOnTime = now - sinceScreenOn;
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        idle(1);
        // Returns null when no TimeTickerService start is found among the queued starts.
        return startedThroughKeepAlive(TimeTickerService.class);
    }

    @Test
    public void timeTickStartsTheTickerWhoseReminderOpensItsFunction() throws Exception {
        // the CPU reminder was just shown (its 3 h pause runs), and the battery is at 80 %
        SharedPrefs.getInstance().putLong("cpu_cd_time", System.currentTimeMillis() / 1000);
        // Level 80 of scale 100 puts the battery at 80 percent.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        // 21 minutes is past the 20-minute gap since the last check, and 60 s is past the 3 s gap
        // since screen-on, so the ticker is expected.
        Intent ticker = tickInTheBackground(21 * 60_000L, 60_000L);
        assertNotNull("the tick starts the ticker service", ticker);
        TimeTickerService tickerService = Robolectric.buildService(TimeTickerService.class, ticker).create().startCommand(0, 1).get();
        TestPhone.idleUntil(() -> shadowOf(tickerService).isStoppedBySelf(), 20); // its worker thread is done

        Notification reminder = shadowOf(notifications).getNotification(1101);
        assertNotNull("the phone-boost reminder is shown", reminder);
        Intent opened = shadowOf(reminder.fullScreenIntent).getSavedIntent();
        assertEquals(LocalNotificationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, opened.getIntExtra("reminder_type", -1));
        // setup runs create, start and resume, so the reminder's views exist for findViewById.
        android.app.Activity window = Robolectric.buildActivity(LocalNotificationActivity.class, opened).setup().get();
        window.findViewById(R.id.reminder_button).performClick();
        Intent notice = shadowOf(window).getNextStartedActivity();
        assertEquals(NotifySplashActivity.class.getName(), notice.getComponent().getClassName());
        android.app.Activity splash = Robolectric.buildActivity(NotifySplashActivity.class, notice).setup().get();
        // NotifySplashActivity only forwards to SplashActivity once the looper has run.
        idle(1);
        Intent function = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), function.getComponent().getClassName());
        assertEquals(2, function.getIntExtra("intent_param_mode", 0)); // the phone boost
        // By the end of this chain, the reminder at 1101 has been removed from the bar.
        assertEquals(null, shadowOf(notifications).getNotification(1101));
    }

    @Test
    public void networkComingUpFetchesTheMissingSnid() throws Exception {
        java.lang.reflect.Field user = UserCache.class.getDeclaredField("user");
        user.setAccessible(true);
        // Clearing the cached user leaves the snid empty, so the connectivity broadcast has
        // something to fetch.
        user.set(null, null);
        // The server answers from the test resource directory /standin and logs to a file in the
        // temp directory.
        StandInServer server = TestPhone.startServer(new File(getClass().getResource("/standin").toURI()),
                new File(System.getProperty("java.io.tmpdir"), "standin-bg.log"));
        try {
            app.sendBroadcast(new Intent(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
            // Polls at most 20 times. Each pass is 2 s of looper time plus a 300 ms real sleep.
            for (int i = 0; i < 20 && UserCache.getSnid().isEmpty(); i++) {
                idle(1);
            }
            // The message argument prints the actual snid if the prefix check fails.
            assertTrue(UserCache.getSnid(), UserCache.getSnid().startsWith("standin-"));
        } finally {
            // finally stops the server even when the assertion fails.
            TestPhone.stopServer(server);
        }
    }

    @Test
    public void homeKeyClearsTheFirstMainFlag() throws Exception {
        SharedPrefs.getInstance().putBoolean("first_main", true);
        // No receiver is registered here by hand. The broadcast has to reach one the app
        // registered during startup.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle(1);
        assertEquals(false, SharedPrefs.getInstance().getBoolean("first_main", true));
    }

    @Test
    public void noTickerWithin20MinutesOfTheLastCheckOr3SecondsOfScreenOn() throws Exception {
        // At 19 minutes since the last check, the check gap blocks the ticker.
        assertNull(tickInTheBackground(19 * 60_000L, 60_000L));
        // At 21 minutes the check gap passes, but 2 s is inside the 3 s screen-on gap, so there is
        // still no ticker.
        assertNull(tickInTheBackground(21 * 60_000L, 2_000L));
    }

    @Test
    public void watchdogRestartsTheKeepAliveServiceEveryMinute() throws Exception {
        // startApp already took the first KeepLiveService start from the queue, so a start found
        // after this point is a new one.
        Intent watchdog = nextStarted(WatchDogService.class);
        assertNotNull("the app starts the watchdog", watchdog);
        // Running the watchdog once should queue another KeepLiveService start and schedule its
        // own repeat alarm.
        Robolectric.buildService(WatchDogService.class, watchdog).create().startCommand(0, 1);
        assertNotNull("the keep-alive service is started again", nextStarted(KeepLiveService.class));
        ShadowAlarmManager.ScheduledAlarm repeat = null;
        // Scans every scheduled alarm for one whose PendingIntent targets WatchDogService. The
        // last match wins.
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (alarm.operation != null && WatchDogService.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                repeat = alarm;
            }
        }
        assertNotNull("the watchdog comes back by alarm", repeat);
        // The alarm repeats every 60,000 ms, one minute.
        assertEquals(60_000L, repeat.getIntervalMs());
    }
}
