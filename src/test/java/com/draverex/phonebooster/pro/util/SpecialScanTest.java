/*
 * Robolectric tests of the cleaner's storage scans: large files grouped by kind, APK files listed
 * by name, one app's trash found through a database rule, and package filtering. setUp hands
 * BaseApp the test application, calls startScan, then deletes every top-level entry under the
 * storage root, so each test sees only the files it creates. The file helper creates files of
 * exact lengths under that root. Each test then calls the CleanUtils or AppTrashManager singleton
 * and checks counts and byte totals.
 */
package com.draverex.phonebooster.pro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.constants.AppConstants;
import com.draverex.phonebooster.pro.data.model.ApkTrash;
import com.draverex.phonebooster.pro.data.local.helper.DaoManager;
import com.draverex.phonebooster.pro.data.model.AggregationGarbageModel;
import com.draverex.phonebooster.pro.data.model.AppSpecialTrash;
import com.draverex.phonebooster.pro.data.model.LargeFiles;
import com.pelrivik.android.base.BaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SpecialScanTest {
    /**
     * 1024 * 1024 = 1,048,576 bytes; the long literal keeps products such as 23 * MB in long
     * arithmetic.
     */
    private static final long MB = 1024L * 1024;
    /**
     * Every path passed to file() is appended to this root.
     */
    private final String root = AppConstants.STORAGE_ROOT;

    @Before
    public void setUp() {
        // Runs before any CleanUtils or AppTrashManager call in this class.
        BaseApp.getInstance().init(RuntimeEnvironment.getApplication());
        CleanUtils.getInstance().startScan();
        // listFiles returns null when the root is missing or is not a directory, hence the null
        // check before the loop.
        File[] old = new File(root).listFiles();
        // Only top-level entries are passed to deleteFile, each by its full path.
        if (old != null) for (File f : old) CleanUtils.getInstance().deleteFile(f.getPath());
    }

    /**
     * Joins root and path, creates any missing parent directories, then sets the file to exactly
     * the given length; the File is returned so a test can delete it later.
     */
    private File file(String path, long bytes) throws IOException {
        File f = new File(root + path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            // setLength gives the exact size without writing content, e.g. 11 * MB = 11,534,336
            // bytes.
            out.setLength(bytes);
        }
        return f;
    }

    @Test
    public void largeFilesAreSortedByKind() throws IOException {
        // Kept in a variable so it can be deleted after the first scan.
        File trip = file("/Movies/trip.mp4", 11 * MB);
        file("/Download/backup.zip", 12 * MB);
        file("/Music/song.mp3", 1024);
        // At 20 MB this is the largest file, yet the expected total below leaves it out.
        file("/Android/data/com.example/files/big.bin", 20 * MB);
        LargeFiles large = CleanUtils.getInstance().scanLargeFiles(false);
        // One video (trip.mp4) and one other file (backup.zip); the 1 KB mp3 does not reach the
        // audio list.
        assertEquals(1, large.getVideoList().size());
        assertEquals(1, large.getOtherList().size());
        assertEquals(0, large.getAudioList().size());
        // 11 MB + 12 MB = 23 MB, so neither the 1 KB song nor the 20 MB file under Android/data is
        // counted.
        assertEquals(23 * MB, large.getTotalSize());
        trip.delete();
        // getLargeFiles after the delete reports only backup.zip's 12 MB.
        assertEquals("a deleted file no longer counts", 12 * MB, CleanUtils.getInstance().getLargeFiles(false).getTotalSize());
    }

    @Test
    public void apkTrashListsUnreadableApksByFileName() throws IOException {
        file("/Download/old.apk", 2048);
        file("/Android/obb/com.example/main.apk", 4096);
        // Only the Download APK is expected; the one under Android/obb is left out.
        ApkTrash trash = CleanUtils.getInstance().scanApkTrash(false);
        assertEquals(1, trash.getFileList().size());
        // The file name itself stands in as the app name.
        assertEquals("old.apk", trash.getFileList().get(0).getAppName());
        // The size is that one file's 2048 bytes, not 2048 + 4096.
        assertEquals(2048L, trash.getSize());
    }

    @Test
    public void appTrashCollectsTheLibrarysCachePathsNotTheMedia() throws IOException {
        // Files under the rule's path: 300 + 700 = 1000 bytes.
        file("/WhatsApp/.Shared/a.jpg", 300);
        file("/WhatsApp/.Shared/x.tmp", 700);
        // A 5000-byte image outside WhatsApp/.Shared, which the rule does not cover.
        file("/WhatsApp/Media/WhatsApp Images/b.jpg", 5000);
        // The DAO must be initialised before inserting; the finally block closes it even when an
        // assertion fails.
        DaoManager.getInstance().init(RuntimeEnvironment.getApplication());
        try {
            // The rule ties the package to the path relative to the storage root.
            DaoManager.getInstance().getDaoSession().getAggregationGarbageModelDao().insert(
                    new AggregationGarbageModel(null, "com.whatsapp", "WhatsApp/.Shared", "Shared", 3));
            AppSpecialTrash trash = AppTrashManager.getInstance().getAppTrash("com.whatsapp");
            // Both files under .Shared are found, whatever their extension.
            assertEquals(2, trash.getTrashList().size());
            // 300 + 700 = 1000 bytes; the 5000-byte media file adds nothing.
            assertEquals(1000L, trash.getSize());
            for (Media media : trash.getTrashList()) {
                assertEquals("com.whatsapp", media.pkgName);
                // a.jpg is expected as an image and x.tmp as a document.
                assertEquals(media.name.endsWith(".jpg") ? Media.TYPE_IMAGE : Media.TYPE_DOC, media.type);
            }
            // assertSame: the second getter returns the very object getAppTrash built for this
            // package.
            assertSame(trash, AppTrashManager.getInstance().getAppSpecialTrash("com.whatsapp"));
        } finally {
            DaoManager.getInstance().close();
        }
    }

    @Test
    public void unknownPackagesHaveNoNameAndAreFilteredOut() {
        // The expected fallback name is spelled "unknow", exactly as written.
        assertEquals("unknow", AppTrashManager.getInstance().getAppName("com.example.none"));
        // With no rule for the package the trash still comes back, with size 0.
        assertEquals(0L, AppTrashManager.getInstance().getAppTrash("com.example.none").getSize());
        // The unknown package is dropped and the duplicate com.whatsapp appears once.
        assertEquals(Arrays.asList("com.whatsapp"),
                AppTrashManager.getInstance().filterPackages(Arrays.asList("com.example.none", "com.whatsapp", "com.whatsapp")));
        // The installed-package list is empty in this test environment.
        assertTrue(AppTrashManager.getInstance().getInstalledPackageNames().isEmpty());
    }
}
