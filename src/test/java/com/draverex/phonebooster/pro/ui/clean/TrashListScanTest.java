/*
 * Checks that TrashListActivity, opened with the home-ball extras, scans storage and reaches its
 * result state with the written junk selected. Before the screen starts, the test grants all
 * requested permissions and registers the external storage folder with Robolectric. It also writes
 * a 300000-byte residual file and a 150000-byte ad file there for the scan to find.
 */
package com.draverex.phonebooster.pro.ui.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Opening the junk screen from the home ball asks storage access and scans: the result shows the files found, selected. */
@RunWith(RobolectricTestRunner.class)
public class TrashListScanTest {
    /**
     * Paths are relative to the emulated external storage. Parents are created first, and the file
     * is filled with `size` zero bytes.
     */
    private static void write(String path, int size) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void openingScansToAResult() throws Exception {
        Application app = org.robolectric.RuntimeEnvironment.getApplication();
        PackageInfo self = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        shadowOf(app).grantPermissions(self.requestedPermissions);
        // Registers the storage folder as an external dir, so storage lookups inside the app see
        // the files written below.
        ShadowEnvironment.addExternalDir(Environment.getExternalStorageDirectory().getPath());
        write("Android/data/com.gone.app/files/data.bin", 300000);
        write(".mobvista/ad1.dat", 150000);

        ActivityController<TrashListActivity> c = Robolectric.buildActivity(TrashListActivity.class,
                TrashListActivity.Companion.createIntent(app, TrashListActivity.FROM_HOME_BALL_SCAN, TrashListActivity.NEW_FROM_HOME_BALL_BOTTOM)).setup();
        TrashCleanPresenter p = c.get().getMPresenter();
        // Runs up to 400 rounds of 100 ms of main-looper time plus a 10 ms real sleep, which lets
        // background scan threads progress. The loop stops as soon as the status equals the result
        // state.
        for (int i = 0; i < 400 && p.getScanStatus() != p.getResultState(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertEquals(p.getResultState(), p.getScanStatus());
        // 300000 + 150000 = 450000. The check uses >= because the scan may also count other junk
        // it finds on storage.
        assertTrue(p.getSelectedSize() >= 450000L);
    }
}
