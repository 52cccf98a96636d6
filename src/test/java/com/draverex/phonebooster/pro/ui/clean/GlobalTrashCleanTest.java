/*
 * Checks GlobalTrash.cleanAll against real files written under AppConstants.SDCARD_PATH. The first
 * test builds each part of a scan result by hand: an ad file, an uninstall-residual folder, an APK
 * and a thumbnail folder. It runs one clean and compares the freed byte count with the sum of the
 * sizes it wrote. It also checks that a file no part points to survives. The second test expects a
 * fresh GlobalTrash with a null CleanState to free zero bytes.
 */
package com.draverex.phonebooster.pro.ui.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draverex.phonebooster.pro.constants.AppConstants;
import com.draverex.phonebooster.pro.data.model.AdTotalTrash;
import com.draverex.phonebooster.pro.data.model.AdTrash;
import com.draverex.phonebooster.pro.data.model.ApkInfo;
import com.draverex.phonebooster.pro.data.model.DCIMThumbnails;
import com.draverex.phonebooster.pro.data.model.GlobalTrash;
import com.draverex.phonebooster.pro.data.model.UninstallResidual;
import com.draverex.phonebooster.pro.data.model.UselessApk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The whole junk clean: every file of a scan result is deleted and its size reported. */
@RunWith(RobolectricTestRunner.class)
public class GlobalTrashCleanTest {

    /**
     * Creates any missing parent folders, then fills the file with `size` zero bytes, so its
     * length on disk equals `size`. It returns the file so callers can climb to its folders.
     */
    private static File write(String rel, int size) throws IOException {
        File f = new File(AppConstants.SDCARD_PATH, rel);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void cleanAllDeletesEveryPartAndReportsItsSize() throws IOException {
        File ad = write("Android/data/com.ads.sdk/cache/ad1.tmp", 300);
        // The residual part is the gone.app folder two levels above the file, not the file itself,
        // so the assertion below shows a whole folder with its contents is removed.
        File residualDir = write("gone.app/files/data.bin", 500).getParentFile().getParentFile();
        File apk = write("Download/old.apk", 700);
        // The thumbnail part is the .thumbnails folder, again a directory rather than the single
        // picture in it.
        File thumbs = write("DCIM/.thumbnails/t1.jpg", 200).getParentFile();
        // No part of the result refers to this photo, so it tells whether cleanAll stays inside
        // the result.
        File keep = write("DCIM/Camera/photo.jpg", 100);

        GlobalTrash trash = new GlobalTrash();
        AdTrash adTrash = new AdTrash();
        adTrash.setFileList(new ArrayList<>(Collections.singletonList(ad)));
        trash.adTotalTrash = new AdTotalTrash();
        trash.adTotalTrash.setAdList(new ArrayList<>(Collections.singletonList(adTrash)));
        trash.uninstallResidual = new UninstallResidual();
        trash.uninstallResidual.setFileList(new ArrayList<>(Collections.singletonList(residualDir)));
        // The residual, APK and thumbnail sizes are set to match what was written. No size is set
        // for the ad part, so its 300 bytes must be measured from the file by the model or by
        // cleanAll.
        trash.uninstallResidual.setTotalSize(500);
        ApkInfo info = new ApkInfo();
        info.setPath(apk.getPath());
        info.setSize(700);
        trash.uselessApk = new UselessApk();
        trash.uselessApk.setApkList(new ArrayList<>(Arrays.asList(info)));
        trash.dcimThumbnails = new DCIMThumbnails();
        trash.dcimThumbnails.setFile(thumbs);
        trash.dcimThumbnails.setTotalSize(200);

        long cleaned = trash.cleanAll(new CleanState());

        // 300 + 500 + 700 + 200 = 1700 bytes, one term per part.
        assertEquals(300 + 500 + 700 + 200, cleaned);
        assertFalse(ad.exists());
        assertFalse(residualDir.exists());
        assertFalse(apk.exists());
        assertFalse(thumbs.exists());
        assertTrue("files outside the result stay", keep.exists());
        // After cleaning, the result itself reports no junk left, so cleanAll also clears the
        // totals it was built with.
        assertEquals(0, trash.getTotalSize());
    }

    @Test
    public void cleanAllOfAnEmptyResultFreesNothing() {
        // With no parts there is nothing to delete, and the call succeeds even though no
        // CleanState is given.
        assertEquals(0, new GlobalTrash().cleanAll(null));
    }
}
