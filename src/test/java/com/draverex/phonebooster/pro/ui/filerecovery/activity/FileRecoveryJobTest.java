package com.draverex.phonebooster.pro.ui.filerecovery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Intent;
import android.os.Looper;
import com.google.android.material.tabs.TabLayout;
import org.robolectric.shadows.ShadowChoreographer;

import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashImageBean;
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
import java.util.ArrayList;
import java.util.List;

/** File recovery: the screen's recycle-bin scan lists the image, its preview screen recovers it. */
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
            out.write(new byte[]{(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0, 0, 0, 0, 0});
        }
        // the screen scans the recycle bins on entry; its scan animations never stop, and Robolectric's own
        // vsync advances the clock, so frames are drawn only as the test advances time
        ShadowChoreographer.setPaused(true);
        FileRecoveryActivity screen = Robolectric.buildActivity(FileRecoveryActivity.class).setup().get();
        TabLayout tabs = screen.findViewById(com.draverex.phonebooster.pro.R.id.tabLayout);
        for (int i = 0; i < 100 && !String.valueOf(tabs.getTabAt(0).getText()).endsWith(" 1"); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue("the photo tab counts the image: " + tabs.getTabAt(0).getText(),
                String.valueOf(tabs.getTabAt(0).getText()).endsWith(" 1"));
        List<TrashImageBean> images = new ArrayList<>();
        images.addAll(TrashDataManager.getLargeImages());
        images.addAll(TrashDataManager.getSmallImages());
        assertEquals(1, images.size());
        TrashImageBean bean = images.get(0);
        assertEquals(deleted.getAbsolutePath(), bean.filePath);

        Intent show = new Intent(RuntimeEnvironment.getApplication(), TrashFileShowActivity.class)
                .putExtra(TrashFileShowActivity.FILE_TYPE, TrashFileShowActivity.IMAGE_TYPE)
                .putExtra(TrashFileShowActivity.FILE_PATH, bean.filePath)
                .putExtra(TrashFileShowActivity.FILE_ID, bean.id)
                .putExtra(TrashFileShowActivity.FILE, bean);
        TrashFileShowActivity activity = Robolectric.buildActivity(TrashFileShowActivity.class, show).setup().get();
        activity.findViewById(com.draverex.phonebooster.pro.R.id.tv_recovery).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(JunkDirectories.getTrashThumbDir(), "IMG_old.jpg").exists());
    }
}
