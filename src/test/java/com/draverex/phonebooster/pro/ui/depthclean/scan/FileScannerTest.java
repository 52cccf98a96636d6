/*
 * Writes files into the collection folders from AppConstants and runs a FileScanner built for one
 * Media type. The results must cover that type's folder and its sub-folders, skip names starting
 * with a dot and leave other types' folders out. An unmatched type must fall back to the document
 * folder, and scanning again adds to the existing results.
 */
package com.draverex.phonebooster.pro.ui.depthclean.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/** The collection folder scan: one type's root, sub-folders included, hidden names skipped. */
@RunWith(RobolectricTestRunner.class)
public class FileScannerTest {

    /**
     * Creates the folders under dir and writes a file of size zero bytes at the relative path.
     */
    private static void write(String dir, String relative, int size) throws IOException {
        File f = new File(dir, relative);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
    }

    @Test
    public void scanCollectsTheTypesFolderWithSubFoldersButNotHiddenFiles() throws IOException {
        write(AppConstants.IMAGE_DIR, "a.jpg", 10);
        write(AppConstants.IMAGE_DIR, "old/b.png", 20);
        // The dot-prefixed name must be skipped, and the video below sits in a different folder.
        write(AppConstants.IMAGE_DIR, ".hidden.jpg", 5);
        write(AppConstants.VIDEO_DIR, "c.mp4", 30);

        FileScanner scanner = new FileScanner(AppConstants.componentName, Media.TYPE_IMAGE);
        scanner.scan();

        List<Media> results = scanner.getResults();
        // Two results: a.jpg at the top level and b.png in the old sub-folder.
        assertEquals(2, results.size());
        long total = 0;
        for (Media media : results) {
            assertEquals(Media.TYPE_IMAGE, media.mimeType);
            assertTrue(media.isImage());
            total += media.size;
        }
        // 10 + 20 = 30; counting the hidden file would give 35, and counting the video would add
        // another 30.
        assertEquals(30, total);
    }

    @Test
    public void unknownTypeScansTheDocumentFolderAndRepeatedScansAppend() throws IOException {
        write(AppConstants.DOCUMENT_DIR, "d.pdf", 7);

        // Type 9 is not one of the named Media types, so the scanner is expected to read the
        // document folder.
        FileScanner scanner = new FileScanner(AppConstants.componentName, 9);
        scanner.scan();
        scanner.scan();

        // One file scanned twice gives two results, so scan adds to the list without clearing it.
        assertEquals(2, scanner.getResults().size());
        assertEquals("d.pdf", scanner.getResults().get(0).name);
    }
}
