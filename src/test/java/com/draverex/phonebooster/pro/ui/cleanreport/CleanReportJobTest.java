package com.draverex.phonebooster.pro.ui.cleanreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.receiver.ScreenOnReceiver;
import com.pelrivik.android.base.utils.ClickGuard;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.ZoneOffset;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Clean report: the screen turned on in the evening posts the daily report; it opens the report, whose button cleans. */
@RunWith(RobolectricTestRunner.class)
public class CleanReportJobTest {
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void eveningScreenOnPostsTheReportThatOpensIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        // a time zone where it is now 19 o'clock (the report shows from 18 to 21)
        int offset = Math.floorMod(19 - ZonedDateTime.now(ZoneOffset.UTC).getHour(), 24);
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(offset > 14 ? offset - 24 : offset)));

        new ScreenOnReceiver().onReceive(app, new Intent(Intent.ACTION_SCREEN_ON));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification report = null;
        for (int i = 0; i < 100 && report == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            report = shadowOf(notifications).getNotification(1108);
        }
        assertNotNull("the daily report is posted", report);
        Intent open = shadowOf(report.fullScreenIntent).getSavedIntents()[0];
        assertEquals(NewUseReportActivity.class.getName(), open.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(NewUseReportActivity.class, open).setup().get();
        ClickGuard.reset();
        screen.findViewById(R.id.tv_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent clean = shadowOf(app).getNextStartedActivity();
        assertNotNull("the report's button opens a cleaner", clean);
        assertEquals(4, clean.getIntExtra("intent_param_mode", 0));
    }
}
