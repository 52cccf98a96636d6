package com.pelrivik.android.base.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileUtilsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File write(File f, byte[] bytes) throws IOException {
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        return f;
    }

    @Test
    public void copyMakesTheTargetFoldersAndCopiesAllBytes() throws IOException {
        byte[] data = new byte[FileUtils.bufferSize * 2 + 5];
        Arrays.fill(data, (byte) 7);
        File src = write(new File(tmp.getRoot(), "a/src.bin"), data);
        File dest = new File(tmp.getRoot(), "b/c/dest.bin");

        assertTrue(FileUtils.copyFile(src.getPath(), dest.getPath()));
        assertArrayEquals(data, Files.readAllBytes(dest.toPath()));
        assertTrue(src.exists());
    }

    @Test
    public void copyOfMissingSourceFailsAndWritesNothing() {
        File dest = new File(tmp.getRoot(), "dest.bin");
        assertFalse(FileUtils.copyFile(new File(tmp.getRoot(), "none"), dest));
        assertFalse(dest.exists());
        assertFalse(FileUtils.copyFile((String) null, dest.getPath()));
    }

    @Test
    public void deleteFileOnlyRemovesPlainFiles() throws IOException {
        File dir = tmp.newFolder("d");
        File f = write(new File(dir, "x"), new byte[1]);
        assertFalse(FileUtils.deleteFile(dir.getPath()));
        assertTrue(FileUtils.deleteFile(f.getPath()));
        assertFalse(FileUtils.deleteFile(f.getPath()));
        assertTrue(dir.exists());
    }

    @Test
    public void deleteRemovesWholeTreesAndTreatsMissingAsDone() throws IOException {
        File root = tmp.newFolder("tree");
        write(new File(root, "a/b/c.txt"), new byte[3]);
        write(new File(root, "d.txt"), new byte[3]);

        assertTrue(FileUtils.delete(root.getPath()));
        assertFalse(root.exists());
        assertTrue(FileUtils.delete(root.getPath()));
        assertFalse(FileUtils.delete(""));
        assertFalse(FileUtils.isFileExists(root.getPath()));
    }

    @Test
    public void objectsRoundTripThroughPrivateFilesOnce() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayList<String> list = new ArrayList<>(Arrays.asList("a", "b"));

        assertTrue(FileUtils.writeObject(context, "k_list.txt", list));
        assertEquals(list, FileUtils.readObject(context, "k_list.txt"));
        assertTrue(FileUtils.deleteFile(context, "k_list.txt"));
        assertNull(FileUtils.readObjectFile(context, "k_list.txt"));
        assertFalse(FileUtils.saveObjectFile(context, "k_null.txt", null));
    }

    @Test
    public void sizeTextUsesTheLargestWholeUnit() {
        assertEquals("1.5MB", FileUtils.formatFileSize(1536L * 1024));
        assertEquals("1.5 KB", BitmapUtils.formatFileSize(1536, 1));
        assertEquals("2.00 GB", BitmapUtils.formatFileSize(2L << 30, 2));
        assertEquals("0 B", BitmapUtils.formatFileSize(-5, 0));
    }
}
