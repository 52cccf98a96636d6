package com.draverex.phonebooster.pro.ui.filerecovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.shadows.ShadowChoreographer;

import com.draverex.phonebooster.pro.ui.filerecovery.util.TrashDataManager;
import com.draverex.phonebooster.pro.ui.storage.JunkDirectories;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** File recovery: the screen's recycle-bin scan lists the image, its cell opens the preview, Recover copies it back. */
@RunWith(RobolectricTestRunner.class)
public class FileRecoveryJobTest {

    @After
    public void tearDown() {
        TrashDataManager.release();
    }

    @Test
    public void scanShowsTheImageAndRecoverCopiesIt() throws Exception {
        // all-files access, as a user grants it
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, RuntimeEnvironment.getApplication().getApplicationInfo().uid,
                RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);
        File deleted = new File(JunkDirectories.getGalleryRecycledCameraDir(), "IMG_old.jpg");
        deleted.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(deleted)) {
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0});
            out.write(new byte[12 * 1024]); // 10 KB and more: the large pictures the photo tab shows first
        }
        // the screen scans the recycle bins on entry; its scan animations never stop, and Robolectric's own
        // vsync advances the clock, so frames are drawn only as the test advances time
        ShadowChoreographer.setPaused(true);
        FileRecoveryActivity screen = Robolectric.buildActivity(FileRecoveryActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(com.draverex.phonebooster.pro.R.id.tabLayout);
        for (int i = 0; i < 100 && screen.findViewById(com.draverex.phonebooster.pro.R.id.trash_image_ll) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the photo tab counts the image: " + tabs.getTabAt(0).getText(),
                String.valueOf(tabs.getTabAt(0).getText()).endsWith(" 1"));
        // the listed picture's cell opens its preview
        screen.findViewById(com.draverex.phonebooster.pro.R.id.trash_image_ll).performClick();
        Intent show = shadowOf(screen).getNextStartedActivity();
        assertEquals(TrashFileShowActivity.class.getName(), show.getComponent().getClassName());
        TrashFileShowActivity activity = Robolectric.buildActivity(TrashFileShowActivity.class, show).setup().get();
        activity.findViewById(com.draverex.phonebooster.pro.R.id.tv_recovery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(JunkDirectories.getTrashThumbDir(), "IMG_old.jpg").exists());
    }
}
