/*
 * Covers the daily use report. The first test moves the default time zone so the local hour is 19,
 * fires ScreenOnReceiver and polls for notification 1108. It follows that notification's
 * full-screen intent into NewUseReportActivity, whose clean button must start an activity with
 * intent_param_mode 4. The second test grants usage access and installs two apps. It builds the
 * report twice, jumping the time zone a day ahead in between, so UseReportHelper's list must end
 * with both days' apps. Both tests change the JVM default zone, so the After step restores it and
 * calls TestPhone.forget.
 */
package com.draverex.phonebooster.pro.ui.cleanreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.data.CleanReportInfo;
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver;
import com.draverex.phonebooster.pro.receiver.ScreenOnReceiver;
import com.draverex.phonebooster.pro.util.UseReportHelper;
import com.pelrivik.android.base.utils.ClickGuard;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager.UsageStatsBuilder;

/** Clean report: the screen turned on in the evening posts the daily report; it opens the report, whose button cleans. */
@RunWith(RobolectricTestRunner.class)
public class CleanReportJobTest {
    /**
     * Captured when JUnit creates the instance, before the test changes the zone. JUnit builds a
     * new instance for each test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() throws Exception {
        TimeZone.setDefault(zone);
        TestPhone.forget();
    }

    @Test
    public void eveningScreenOnPostsTheReportThatOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // a time zone where it is now 19 o'clock (the report shows from 18 to 21)
        int offset = Math.floorMod(19 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        // For example, at 07 UTC floorMod(12, 24) = 12 gives UTC+12. At 02 UTC it gives 17, which
        // is above 14, so 17 - 24 = -7 and UTC-7 reads 19:00. Offsets must lie from -12 to +14
        // hours, hence the shift.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));

        // The receiver is called directly with a screen-on intent, as the system would deliver it.
        new ScreenOnReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification report = null;
        // Runs up to 100 rounds of 100 ms of main-looper time plus a 50 ms real sleep, giving
        // background work time to post the report. It stops once notification 1108 exists.
        for (int i = 0; i < 100 && report == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            report = shadowOf(notifications).getNotification(1108);
        }
        assertNotNull("the daily report is posted", report);
        // The first intent saved in the notification's full-screen PendingIntent is the one the
        // tap would send.
        Intent open = shadowOf(report.fullScreenIntent).getSavedIntents()[0];
        assertEquals(NewUseReportActivity.class.getName(), open.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(NewUseReportActivity.class, open).setup().get();
        ClickGuard.reset();
        screen.findViewById(R.id.tv_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent clean = shadowOf(app).getNextStartedActivity();
        assertNotNull("the report's button opens a cleaner", clean);
        // The mode extra must be 4. Without the extra, getIntExtra would return the default 0 and
        // the check would fail.
        assertEquals(4, clean.getIntExtra("intent_param_mode", 0));
    }

    /** With the app still running, the next day's report is built again and lists the app used that day. */
    @Test
    public void nextDaysReportListsTheAppUsedThatDay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user's usage access (and the phone's settings screen for it)
        ResolveInfo usageSettings = new ResolveInfo();
        usageSettings.activityInfo = new ActivityInfo();
        usageSettings.activityInfo.packageName = "com.android.settings";
        usageSettings.activityInfo.name = "com.android.settings.UsageAccessSettings";
        // Makes the usage-access settings intent resolve to a settings activity on the test phone.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), usageSettings);
        TestPhone.grantUsageAccess(app);
        install(app, "com.example.game", "game", 10100);
        install(app, "com.example.notes", "notes", 10102);
        UseReportHelper.INSTANCE.setLastShownDay(0); // no report built yet in this process
        // Starts in the latest zone, GMT-12, so the later switch to GMT+14 moves the local clock
        // 26 hours ahead at the same instant.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT-12:00"));
        use(app, "com.example.game");
        UseReportHelper.INSTANCE.startUseReportActivity(app);
        // Waits until the rebuilt report lists the game, before the clock moves to the next day.
        TestPhone.idleUntil(() -> reported().contains("game"), 20);
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+14:00")); // 26 hours on: the next day
        use(app, "com.example.notes");
        UseReportHelper.INSTANCE.startUseReportActivity(app);
        TestPhone.idleUntil(() -> reported().contains("notes"), 20);
        // Both names must be present after the second build, compared in sorted order.
        assertEquals(Arrays.asList("game", "notes"), reported());
    }

    /** The apps in the report, sorted. */
    private static List<String> reported() {
        // A null report list gives an empty result instead of throwing.
        List<String> names = new ArrayList<>();
        List<CleanReportInfo> list = UseReportHelper.INSTANCE.getReportList1();
        for (int i = 0; list != null && i < list.size(); i++) {
            names.add(list.get(i).getAppName());
        }
        Collections.sort(names);
        return names;
    }

    /**
     * Registers the package with TestPhone, then delivers PACKAGE_ADDED with a package: uri, as
     * the system does after an install.
     */
    private static void install(Application app, String packageName, String label, int uid) {
        TestPhone.installApp(app, packageName, label, uid);
        new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
    }

    /** The app used for a minute, now. */
    private static void use(Application app, String packageName) {
        long now = System.currentTimeMillis();
        // One daily usage entry whose first, last and last-used times are all `now`, with 60000 ms
        // in the foreground.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addUsageStats(UsageStatsManager.INTERVAL_DAILY,
                UsageStatsBuilder.newBuilder().setPackageName(packageName).setFirstTimeStamp(now).setLastTimeStamp(now)
                        .setLastTimeUsed(now).setTotalTimeInForeground(60_000L).build());
    }
}
