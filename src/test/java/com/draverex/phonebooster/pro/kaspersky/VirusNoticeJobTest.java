/*
 * Drives InstallService with a newly installed app that a threat base file on external storage
 * names, and checks notification 1108. The test checks its channel, checks that its full-screen
 * intent opens AppVirusNoticeActivity showing the app's label, and checks that its close icon
 * ignores the threat, starts no activity and removes the notification. installFlaggedApp builds
 * the whole setup in order: base file, APK file, installed package, storage access, service start,
 * and then polling for the notice.
 */
package com.draverex.phonebooster.pro.kaspersky;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.draverex.phonebooster.pro.notification.service.InstallService;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A newly installed app the threat list names gets the virus notice (notification 1108), whose screen names the app. */
@RunWith(RobolectricTestRunner.class)
public class VirusNoticeJobTest {

    /** A flagged app is installed on a phone with storage access; the virus notice it gets (notification 1108). */
    private static Notification installFlaggedApp(Application app) throws Exception {
        // A one-line base under external storage lists com.evil.flashlight with a threat name, and
        // this line is what flags the new app.
        File bases = new File(Environment.getExternalStorageDirectory(), "kav/bases.txt");
        bases.getParentFile().mkdirs();
        Files.write(bases.toPath(), "pkg com.evil.flashlight Trojan-SMS.AndroidOS.Agent.a\n".getBytes(StandardCharsets.UTF_8));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.evil.flashlight";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // Flashlight is the label the notice screen is later asserted to show.
        info.applicationInfo.nonLocalizedLabel = "Flashlight";
        // A 1024-byte file in the cache folder stands at sourceDir, so the APK path exists and has
        // nonzero length.
        info.applicationInfo.sourceDir = new File(app.getCacheDir(), "evil.apk").getPath();
        try (RandomAccessFile apk = new RandomAccessFile(info.applicationInfo.sourceDir, "rw")) {
            apk.setLength(1024);
        }
        shadowOf(app.getPackageManager()).installPackage(info);

        com.draverex.phonebooster.pro.TestPhone.grantAllFilesAccess(app); // the new app is scanned only with storage access
        // The package info reaches the service through the install_pkg_info extra. create followed
        // by startCommand runs the service the way a start request would.
        Intent start = new Intent(app, InstallService.class).putExtra("install_pkg_info", info);
        Robolectric.buildService(InstallService.class, start).create().startCommand(0, 1);
        Notification notice = null;
        // Each round moves the main looper forward by 100 ms of emulated time and sleeps 20 ms of
        // real time so background work can progress. It stops once 1108 is posted or after 50
        // rounds.
        for (int i = 0; i < 50 && notice == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(1108);
        }
        assertNotNull(notice);
        return notice;
    }

    @Test
    public void newInstallOfAFlaggedAppPostsTheVirusNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Notification notice = installFlaggedApp(app);
        assertEquals("install_channel", notice.getChannelId());
        // tapped: the notice screen names the app
        notice.fullScreenIntent.send();
        // Sending the full-screen intent records an activity start on the shadow application.
        // Building the activity from that intent runs the notice screen.
        Intent open = shadowOf(app).getNextStartedActivity();
        AppVirusNoticeActivity screen = Robolectric.buildActivity(AppVirusNoticeActivity.class, open).setup().get();
        assertEquals("Flashlight", ((android.widget.TextView) screen.findViewById(com.draverex.phonebooster.pro.R.id.tv_virus_name)).getText().toString());
    }

    @Test
    public void closingTheVirusNoticeIgnoresTheThreatAndOpensNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification notice = installFlaggedApp(app);
        // Clears the starts recorded so far, so the later null check sees only what the close
        // click starts.
        shadowOf(app).clearNextStartedActivities();

        // the expanded notice's close icon
        View shown = notice.bigContentView.apply(app, new FrameLayout(app));
        // bigContentView is a RemoteViews, and apply inflates it into real views so the close icon
        // can receive a click.
        shown.findViewById(com.draverex.phonebooster.pro.R.id.iv_close).performClick();
        // Idling 500 ms lets work posted by the click finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNull(shadowOf(app).getNextStartedActivity());
        // The click puts the app's threat on the ignore list as a single entry and cancels
        // notification 1108.
        assertEquals(1, ThreatScanner.INSTANCE.getIgnoredThreats().size());
        assertNull(shadowOf(notifications).getNotification(1108));
    }
}
