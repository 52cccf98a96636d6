/*
 * Writes screenshot files under the emulated external storage and runs ScreenshotFilesSource
 * through an Observable, taking the first list it emits. Files in Pictures/Screenshots are
 * returned only while DCIM/Screenshots holds none. The list is then passed to a ScanResult.
 */
package com.draverex.phonebooster.pro.ui.depthclean;

import static org.junit.Assert.assertEquals;

import android.os.Environment;
import com.draverex.phonebooster.pro.data.gallery.ScanResult;
import io.reactivex.Observable;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deep clean's screenshots: DCIM/Screenshots first, Pictures/Screenshots only when that has none; kept where the screen reads them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenshotRuleTest {

    /**
     * Writes a 100-byte file at a path relative to the external storage root and creates its
     * folders first.
     */
    private static void write(String path) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[100]);
        }
    }

    @Test
    public void dcimScreenshotsComeFirst() throws Exception {
        write("Pictures/Screenshots/a.png");
        ArrayList<File> found = Observable.create(ScreenshotFilesSource.INSTANCE).blockingFirst();
        assertEquals(1, found.size());
        assertEquals("a.png", found.get(0).getName());
        // Pictures/Screenshots still holds a.png, yet once DCIM has a file only b.png comes back.
        write("DCIM/Screenshots/b.png");
        found = Observable.create(ScreenshotFilesSource.INSTANCE).blockingFirst();
        assertEquals(1, found.size());
        assertEquals("b.png", found.get(0).getName());

        ScanResult junk = new ScanResult();
        junk.updateFiles(found);
        // The list stored by updateFiles is expected back from getApkFiles.
        assertEquals(found, junk.getApkFiles());
    }
}
