/*
 * Runs the junk scan in a started app that has storage access and every permission it requests.
 * Before the scan, a 300000-byte file is written under another package's Android/data folder for
 * it to find. scan opens TrashListActivity, stops it if asked once the presenter's scan
 * subscription exists, and waits until the CleanManager total reaches the file's size and, when
 * the app was left, until notification 1110 is posted. The first test follows that notification's
 * full-screen intent to LocalNotificationActivity and its button to TrashListActivity. The second
 * checks that no reminder appears while the activity stays in front.
 */
package com.draverex.phonebooster.pro.notification.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.atn.smart.cleanmaster.R;
import com.draverex.phonebooster.pro.TestPhone;
import com.draverex.phonebooster.pro.ui.clean.CleanManager;
import com.draverex.phonebooster.pro.ui.clean.TrashCleanPresenter;
import com.draverex.phonebooster.pro.ui.clean.TrashListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/** A junk scan that finishes after the user left the app: the scan-result reminder and the clean-up it opens. */
@RunWith(RobolectricTestRunner.class)
public class ScanReminderTest {

    private Application app;
    private NotificationManager notifications;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestPhone.inBackground();
        TestPhone.grantAllFilesAccess(app);
        // Reads the permissions the app requests from its own PackageInfo so that all of them can
        // be granted.
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(self.requestedPermissions);
        notifications = app.getSystemService(NotificationManager.class);
        // 300000 zero bytes under an app's data folder; the waits below take this size as the
        // least total the scan must report.
        File junk = new File(Environment.getExternalStorageDirectory(), "Android/data/com.gone.app/files/data.bin");
        junk.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[300000]);
        }
        TestPhone.idle(1);
    }

    @After
    public void forget() throws Exception {
        TestPhone.forget();
    }

    /** Opens the junk scan, leaves it (home key) or not, and waits until the scan has found what it finds. */
    private void scan(boolean leave) throws Exception {
        CleanManager.getInstance().setGlobalTrash(null); // nothing scanned yet (statics outlive other tests' apps)
        // The two createIntent arguments select the home-ball scan path that the reminder test
        // relies on.
        ActivityController<TrashListActivity> c = Robolectric.buildActivity(TrashListActivity.class,
                TrashListActivity.Companion.createIntent(app, TrashListActivity.FROM_HOME_BALL_SCAN, TrashListActivity.NEW_FROM_HOME_BALL_BOTTOM)).setup();
        if (leave) {
            // once the scan runs (a stop before it starts cancels it), the user presses home
            java.lang.reflect.Field scanning = TrashCleanPresenter.class.getDeclaredField("scanSubscription");
            scanning.setAccessible(true);
            TrashCleanPresenter p = c.get().getMPresenter();
            TestPhone.idleUntil(() -> {
                try {
                    return scanning.get(p) != null;
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }, 60);
            // Pause then stop, the steps a home key press takes an activity through, so the app
            // leaves the screen while the scan runs.
            c.pause().stop();
        }
        // When the app was left, the wait also covers 1110, because the reminder follows the end
        // of the scan.
        TestPhone.idleUntil(() -> CleanManager.getInstance().getTotalTrashSize() >= 300000L
                && (!leave || shadowOf(notifications).getNotification(1110) != null), 60);
        // Checks the condition again, this time with a message.
        assertTrue("the scan found the junk", CleanManager.getInstance().getTotalTrashSize() >= 300000L);
        TestPhone.idle(1);
    }

    @Test
    public void scanFinishedInTheBackgroundRemindsAndOpensTheCleanUp() throws Exception {
        scan(true);
        Notification reminder = shadowOf(notifications).getNotification(1110);
        assertNotNull(reminder);
        Intent opened = shadowOf(reminder.fullScreenIntent).getSavedIntent();
        assertEquals(LocalNotificationActivity.class.getName(), opened.getComponent().getClassName());
        // Reminder type 18, the same value RemindNotifierTest passes to reportScanResult.
        assertEquals(18, opened.getIntExtra("reminder_type", -1));

        Activity window = Robolectric.buildActivity(LocalNotificationActivity.class, opened).setup().get();
        // The reminder's button is expected to open the trash list for cleaning.
        window.findViewById(R.id.reminder_button).performClick();
        Intent clean = shadowOf(window).getNextStartedActivity();
        assertEquals(TrashListActivity.class.getName(), clean.getComponent().getClassName());
    }

    @Test
    public void noReminderWhileTheUserWatchesTheScan() throws Exception {
        // The activity stays in front for the whole scan, so reminder 1110 must not be posted.
        scan(false);
        assertNull(shadowOf(notifications).getNotification(1110));
    }
}
