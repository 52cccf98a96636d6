/*
 * Builds synthetic PNG photos in DCIM/Camera under STORAGE_ROOT and checks FileScanUtils' blur and
 * duplicate checks and ImagePreloader's similar-photo groups. Native graphics mode gives real
 * Bitmap pixels and PNG encoding, so the scanners decode exactly what was written.
 */
package com.draverex.phonebooster.pro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.draverex.phonebooster.pro.constants.AppConstants;
import com.pelrivik.android.base.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoScanTest {
    private final String root = AppConstants.STORAGE_ROOT;

    @Before
    public void setUp() {
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
        File[] old = new File(root).listFiles();
        // Photos left by earlier tests would change counts and groups, so the root is emptied
        // first.
        if (old != null) for (File f : old) CleanUtils.getInstance().deleteFile(f.getPath());
    }

    /** A 200x200 photo: a 4 px checkerboard (sharp) or one flat gray (no edges at all). */
    private File photo(String name, boolean sharp, int shift) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 200; x++) {
                // A pixel is dark when its 4-px column and row indices sum to an even number, e.g.
                // (0,0) is black and (4,0) white; shift offsets the columns by that many pixels.
                boolean dark = sharp && (((x + shift) / 4 + y / 4) % 2 == 0);
                bitmap.setPixel(x, y, dark ? Color.BLACK : (sharp ? Color.WHITE : Color.GRAY));
            }
        }
        File f = new File(root + "/DCIM/Camera/" + name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so two photos drawn alike decode to identical pixels.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void flatPhotosCountAsBlurredAndEdgesDoNot() throws IOException {
        File sharp = photo("sharp.png", true, 0);
        File flat = photo("flat.png", false, 0);
        // The flat image's Laplacian is zero at every pixel, so only it is reported as dim.
        assertTrue(FileScanUtils.laplacianVariance(sharp) > FileScanUtils.BLUR_THRESHOLD);
        ArrayList<File> dim = FileScanUtils.getDimFiles();
        assertEquals(1, dim.size());
        assertEquals(flat.getPath(), dim.get(0).getPath());
    }

    @Test
    public void repeatsNeedTwoPhotosWithTheSameHash() throws IOException {
        photo("a.png", true, 0);
        photo("b.png", false, 0);
        assertFalse(FileScanUtils.hasRepeatFiles());
        // a_copy.png is drawn exactly like a.png, so the two share a hash.
        photo("a_copy.png", true, 0);
        assertTrue(FileScanUtils.hasRepeatFiles());
    }

    @Test
    public void preloaderGroupsSimilarPhotos() throws Exception {
        photo("one.png", true, 0);
        photo("two.png", true, 0);
        photo("flat.png", false, 0);
        ImagePreloader.clear();
        ImagePreloader.refreshSimilarData();
        HashMap<String, ArrayList<String>> groups = null;
        // The groups appear only later, so the test polls every 50 ms for up to 100 tries, about 5
        // s.
        for (int i = 0; i < 100 && groups == null; i++) {
            Thread.sleep(50);
            groups = ImagePreloader.getSimilarData();
        }
        assertNotNull(groups);
        // one.png and two.png form the single group, and the flat photo joins none.
        assertEquals(1, groups.size());
        assertEquals(2, groups.values().iterator().next().size());
    }
}
