/*
 * Checks that GlobalTrash totals its ad-cache and useless-APK parts and that removal by path
 * updates those parts. The test uses plain JUnit with temporary files. Ad file sizes come from the
 * files on disk, while APK sizes come from setSize.
 */
package com.draverex.phonebooster.pro.data.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GlobalTrashTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes exactly size zero bytes, so the file's length on disk is the amount the ad part
     * counts for it.
     */
    private File file(String name, int size) throws IOException {
        File f = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    /**
     * Only the path and size are set, and the size is used as given with no file behind the path.
     */
    private static ApkInfo apk(String path, long size) {
        ApkInfo info = new ApkInfo();
        info.setPath(path);
        info.setSize(size);
        return info;
    }

    @Test
    public void totalsAndRemovalFollowThePartsOfTheScan() throws IOException {
        File a = file("a.ad", 30);
        File b = file("b.ad", 20);
        AdTrash ad = new AdTrash();
        List<File> files = new ArrayList<>();
        files.add(a);
        files.add(b);
        ad.setFileList(files);
        AdTotalTrash ads = new AdTotalTrash();
        ads.setAdList(new ArrayList<>(Collections.singletonList(ad)));

        UselessApk apks = new UselessApk();
        apks.setApkList(new ArrayList<>(java.util.Arrays.asList(apk("/x.apk", 100), apk("/y.apk", 5))));

        GlobalTrash trash = new GlobalTrash();
        trash.adTotalTrash = ads;
        trash.uselessApk = apks;
        trash.ramSize = 1_000_000L;
        // The total is 30 + 20 ad bytes plus 100 + 5 APK bytes = 155. ramSize of 1,000,000 is set
        // but is not part of the total.
        assertEquals(155L, trash.getTotalSize());

        // a cache-only removal leaves the other parts alone
        trash.remove(Collections.singletonList(a.getPath()), true);
        assertEquals(155L, trash.getTotalSize());

        // With the flag false, a.ad (30) and /x.apk (100) are removed: 155 - 130 = 25, leaving one
        // ad file and /y.apk.
        trash.remove(java.util.Arrays.asList(a.getPath(), "/x.apk"), false);
        assertEquals(25L, trash.getTotalSize());
        assertEquals(1, ad.getTotalCount());
        assertTrue(apks.getApkList().get(0).getPath().equals("/y.apk"));

        // a file cleaned (deleted) before it is dropped still leaves the total
        assertTrue(b.delete());
        // Although b.ad is already gone from disk, its 20 bytes still come off the total: 25 - 20
        // = 5, which is the remaining APK.
        trash.remove(Collections.singletonList(b.getPath()), false);
        assertEquals(5L, trash.getTotalSize());
    }
}
