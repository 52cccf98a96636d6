/*
 * Checks that ImageCleanCacheManager.removePathFromResult takes one picture path out of every list
 * of the current scan result: the file lists, the path map and the gallery folders. It also checks
 * that the call does nothing when no result is set.
 */
package com.draverex.phonebooster.pro.ui.imageclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draverex.phonebooster.pro.data.gallery.GarbageItem;
import com.draverex.phonebooster.pro.data.gallery.ScanResult;

import org.junit.After;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/** A deleted picture leaves every list of the image-clean result: files, maps and gallery folders. */
public class ImageCleanCacheManagerTest {

    /**
     * The manager is a single shared instance, so clearing it after each test keeps one test's
     * result from reaching the other.
     */
    @After
    public void clear() {
        ImageCleanCacheManager.INSTANCE.clearCurrentResult();
    }

    @Test
    public void deletedPathLeavesEveryListOfTheResult() {
        String gone = "/sdcard/DCIM/Camera/a.jpg";
        String kept = "/sdcard/DCIM/Camera/b.jpg";
        ScanResult result = new ScanResult();
        result.setScreenshotFiles(new ArrayList<>(Arrays.asList(new File(gone), new File(kept))));
        result.setDimFiles(new ArrayList<>(Arrays.asList(new File(gone))));
        HashMap<String, ArrayList<String>> thumbs = new HashMap<>();
        thumbs.put("Camera", new ArrayList<>(Arrays.asList(gone, kept)));
        result.setResidualMap(thumbs);
        GarbageItem folder = new GarbageItem();
        folder.getFiles().addAll(Arrays.asList(new File(gone), new File(kept)));
        result.setGalleryItems(new ArrayList<>(Arrays.asList(folder)));
        ImageCleanCacheManager.INSTANCE.setCurrentResult(result);

        // Removal matches by path string: gone is in both file lists, the Camera map entry and the
        // folder, while kept must survive in each of them.
        ImageCleanCacheManager.INSTANCE.removePathFromResult(gone);

        assertEquals(Arrays.asList(new File(kept)), result.getApkFiles());
        assertTrue(result.getLogFiles().isEmpty());
        assertEquals(Arrays.asList(kept), result.getThumbnailMap().get("Camera"));
        assertEquals(Arrays.asList(new File(kept)), folder.getFiles());
    }

    @Test
    public void withoutAResultNothingHappens() {
        // Passes as long as the call returns without throwing while no current result is set.
        ImageCleanCacheManager.INSTANCE.removePathFromResult("/sdcard/x.jpg");
    }
}
