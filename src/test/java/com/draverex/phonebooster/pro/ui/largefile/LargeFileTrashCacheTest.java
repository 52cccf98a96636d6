/*
 * Tests LargeFileTrashCache, the shared store of scanned large-file groups. setTrashGroups must
 * clear the selection, chosen size, expansion and check state, and removeFileFromGroups must drop
 * a file's entry and subtract its size. Files are made under AppConstants.SDCARD_PATH with real
 * lengths, and the cache is cleared after each test because it is one instance.
 */
package com.draverex.phonebooster.pro.ui.largefile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.draverex.phonebooster.pro.constants.AppConstants;
import com.draverex.phonebooster.pro.data.model.TrashChild;
import com.draverex.phonebooster.pro.data.model.TrashGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;

/** The large-file list kept between visits: selection reset, and removal of deleted files. */
@RunWith(RobolectricTestRunner.class)
public class LargeFileTrashCacheTest {

    /**
     * Creates the parent folders, then sets the file's length with RandomAccessFile so it reports
     * the given size without any data being written.
     */
    private static File sized(String name, long length) throws IOException {
        File f = new File(AppConstants.SDCARD_PATH, name);
        f.getParentFile().mkdirs();
        try (RandomAccessFile raf = new RandomAccessFile(f, "rw")) {
            raf.setLength(length);
        }
        return f;
    }

    private static TrashChild child(File f, boolean selected) {
        TrashChild c = new TrashChild();
        c.setPath(f.getPath());
        // The entry's size is read from disk when the entry is built, so deleting the file later
        // does not change it.
        c.setSize(f.length());
        c.setSelect(selected);
        return c;
    }

    /** One stored group of these files, none selected, with this total. */
    private static TrashGroup stored(long total, File... files) {
        TrashGroup group = new TrashGroup();
        group.setChildList(new ArrayList<>());
        for (File f : files) {
            group.getChildList().add(child(f, false));
        }
        group.setTotalSize(total);
        // The tests assert on the returned group after removals, so they rely on the cache holding
        // this same object.
        LargeFileTrashCache.INSTANCE.setTrashGroups(Arrays.asList(group));
        return group;
    }

    @After
    public void clear() {
        LargeFileTrashCache.INSTANCE.clearTrashGroups();
    }

    @Test
    public void storedGroupsComeBackUnselectedAndCollapsed() throws IOException {
        TrashGroup group = new TrashGroup();
        group.setChildList(new ArrayList<>(Arrays.asList(child(sized("Movies/a.mp4", 20L << 20), true))));
        group.setChooseSize(20L << 20);
        group.setExpand(true);
        group.setChecked(true);

        LargeFileTrashCache.INSTANCE.setTrashGroups(Arrays.asList(group));

        // The stored group comes back with chooseSize 0, though 20 MB was set, and its only child
        // is unselected.
        TrashGroup stored = LargeFileTrashCache.INSTANCE.getTrashGroups().get(0);
        assertEquals(0, stored.getChooseSize());
        assertFalse(stored.isExpand());
        assertFalse(stored.isChecked());
        assertFalse(stored.getChildList().get(0).isSelect());
    }

    @Test
    public void removingALargeFileDropsItAndItsSize() throws IOException {
        File big = sized("Movies/big.mp4", 30L << 20);
        File other = sized("Movies/other.mp4", 12L << 20);
        TrashGroup group = stored(42L << 20, big, other);

        // A 42 MB total minus the 30 MB entry leaves 12 MB, with other.mp4 as the only child.
        LargeFileTrashCache.INSTANCE.removeFileFromGroups(big.getPath());

        assertEquals(1, group.getChildList().size());
        assertEquals(other.getPath(), group.getChildList().get(0).getPath());
        assertEquals(12L << 20, group.getTotalSize());
    }

    @Test
    public void filesOfTenMegabytesOrLessAreNotLookedFor() throws IOException {
        // Exactly 10 MB, 10,485,760 bytes: at this size the file is not removed, so only files
        // above 10 MB are looked for.
        File small = sized("Movies/small.mp4", 10L << 20);
        TrashGroup group = stored(10L << 20, small);

        LargeFileTrashCache.INSTANCE.removeFileFromGroups(small.getPath());

        assertEquals(1, group.getChildList().size());
        assertEquals(10L << 20, group.getTotalSize());
    }

    @Test
    public void aLargeFileDeletedBeforeItsRemovalIsDroppedToo() throws IOException {
        File big = sized("Movies/gone.mp4", 30L << 20);
        File other = sized("Movies/stays.mp4", 12L << 20);
        TrashGroup group = stored(42L << 20, big, other);

        // With the file gone from disk, its stored size of 30 MB is still subtracted, leaving 12
        // MB.
        big.delete();
        LargeFileTrashCache.INSTANCE.removeFileFromGroups(big.getPath());

        assertEquals(1, group.getChildList().size());
        assertEquals(other.getPath(), group.getChildList().get(0).getPath());
        assertEquals(12L << 20, group.getTotalSize());
    }
}
