/*
 * Exercises CleanUtils on real files under a JUnit temporary folder: path encoding for trash
 * names, size sums, recursive listings, delete and clear, and moves that keep an origin record. It
 * also covers expiry of trash files, the scan-state flags and memory usage. Instance checks go
 * through CleanUtils.getInstance.
 */
package com.draverex.phonebooster.pro.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CleanUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Writes a zero-filled file of the given size, making parent folders, so its length equals
     * bytes.
     */
    private File write(File dir, String name, int bytes) throws IOException {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[bytes]);
        }
        return f;
    }

    @Test
    public void encodedPathIsOneFileNameAndDecodesBack() {
        String path = "/storage/emulated/0/DCIM/Camera/IMG 1+2.jpg";
        String encoded = CleanUtils.encodePath(path);
        assertFalse(encoded.contains("/"));
        // Mimics a trash file name: an id, the _____ separator, then the encoded path. Splitting
        // on the separator must give the encoded part back intact.
        String trashName = "7" + "_____" + encoded;
        assertEquals(path, CleanUtils.decodePath(trashName.split("_____")[1]));
        assertEquals(path, CleanUtils.toFilePath(encoded));
    }

    @Test
    public void sizesSumFilesAndFolders() throws IOException {
        File root = tmp.newFolder("root");
        File a = write(root, "a.bin", 100);
        write(root, "sub/b.bin", 50);
        CleanUtils cu = CleanUtils.getInstance();
        assertEquals(100, cu.getFileSize(a.getPath()));
        // The folder sums its whole tree: 100 + 50 = 150.
        assertEquals(150, cu.getFileSize(root));
        assertEquals(0, cu.getFileSize(new File(root, "missing").getPath()));
        // The list sum does not drop a.bin, though it lies inside root: 100 + 150 = 250.
        assertEquals(250, cu.getFilesSize(Arrays.asList(a, root)));
        assertEquals(0, cu.calculateSize(null));
    }

    @Test
    public void listingSkipsHiddenAndEmptyButTrashListingKeepsThem() throws IOException {
        File root = tmp.newFolder("shots");
        write(root, "x.png", 10);
        write(root, "deep/y.png", 10);
        write(root, ".hidden/z.png", 10);
        write(root, "empty.png", 0);
        // Only x.png and deep/y.png count, since the hidden folder and the zero-byte file are left
        // out, while getFileList returns all four.
        assertEquals(2, CleanUtils.getFiles(root.getPath()).size());
        assertEquals(2, CleanUtils.listFiles(root.getPath()).size());
        assertEquals(4, CleanUtils.getFileList(root.getPath()).size());
        assertTrue(CleanUtils.getFiles(new File(root, "none").getPath()).isEmpty());
    }

    @Test
    public void deleteRemovesFoldersAndClearKeepsTheFolder() throws IOException {
        File root = tmp.newFolder("junk");
        write(root, "a/b/c.tmp", 5);
        File cache = tmp.newFolder("cache");
        write(cache, "d.tmp", 5);
        CleanUtils cu = CleanUtils.getInstance();
        // deleteFile removes folder a together with its nested b/c.tmp, whereas clearFile below
        // empties cache but keeps the folder.
        assertTrue(cu.deleteFile(new File(root, "a").getPath()));
        assertFalse(new File(root, "a").exists());
        assertTrue(cu.clearFile(cache.getPath()));
        assertTrue(cache.isDirectory());
        assertEquals(0, cache.list().length);
    }

    @Test
    public void movedFileKeepsItsOrigin() throws IOException {
        File src = write(tmp.newFolder("wa"), "voice.opus", 20);
        File dest = new File(tmp.getRoot(), "collect/voice.opus");
        assertTrue(CleanUtils.moveFile(src, dest, "com.whatsapp", "WhatsApp"));
        assertFalse(src.exists());
        // The origin record holds the source's absolute path, the package name and the label, in
        // that order.
        assertArrayEquals(new String[]{src.getAbsolutePath(), "com.whatsapp", "WhatsApp"}, CleanUtils.getOriginInfo(dest));
        // the origin record is not listed as a collected file
        assertEquals(1, CleanUtils.getFiles(dest.getParent()).size());
        // A file with no record gives three empty strings rather than null.
        assertArrayEquals(new String[]{"", "", ""}, CleanUtils.getOriginInfo(new File(dest.getParent(), "other.jpg")));
    }

    @Test
    public void expiredTrashFilesAreDeleted() throws IOException {
        File sd = tmp.newFolder("sd");
        File trash = new File(sd, "CleanerMaster/Trash");
        File old = write(trash, "7_____old", 5);
        File fresh = write(trash, "7_____new", 5);
        // Back-dating one file eight days puts it past the seven-day limit, while the other keeps
        // today's time.
        old.setLastModified(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8));
        CleanUtils cu = CleanUtils.getInstance();
        // Points the singleton at the temporary sd folder so it looks for CleanerMaster/Trash
        // there.
        cu.setSdcardPath(sd.getPath());
        assertEquals(1, cu.deleteExpiredFiles(7));
        assertFalse(old.exists());
        assertTrue(fresh.exists());
    }

    @Test
    public void scanStateFollowsTheScan() {
        CleanUtils cu = CleanUtils.getInstance();
        // Order matters here: start clears completion, stop sets it, a clean result clears it
        // again, and an interruption marks the utility stopped.
        cu.onScanStart();
        assertFalse(cu.isScanCompleted());
        cu.onScanStop();
        assertTrue(cu.isScanCompleted());
        cu.onCleanResult();
        assertFalse(cu.isScanCompleted());
        cu.onScanInterrupted();
        assertTrue(cu.isStopped());
    }

    @Test
    public void memoryUsageIsAPercent() {
        int usage = CleanUtils.getInstance().getMemoryUsage(true);
        assertTrue(usage >= 0 && usage <= 100);
        // the boost scan parses the text form as a float
        float parsed = Float.parseFloat(CleanUtils.getInstance().getMemoryUsage(true, true));
        assertTrue(parsed >= 0 && parsed <= 100);
        assertTrue(CleanUtils.isProtected("com.android.systemui"));
    }
}
