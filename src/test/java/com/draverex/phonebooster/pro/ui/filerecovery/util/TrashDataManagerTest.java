/*
 * Writes files with chosen headers, sizes and times into two recycle-bin folders and runs
 * TrashDataManager's scan over recycleDirs. The test then reads the static lists it fills: images
 * split by size, videos and audio sorted into lists, unknown and hidden files dropped. Other tests
 * check that the async startScan posts a RefreshEvent and marks itself loaded, that release clears
 * this state, and that TrashDateGrouper groups images by local day. Static state is released after
 * every test.
 */
package com.draverex.phonebooster.pro.ui.filerecovery.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draverex.phonebooster.pro.command.RefreshEvent;
import com.draverex.phonebooster.pro.ui.filerecovery.bean.LocalTrashHasTitleModel;
import com.draverex.phonebooster.pro.ui.filerecovery.bean.TrashImageBean;
import com.draverex.phonebooster.pro.ui.storage.JunkDirectories;
import com.pelrivik.android.base.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Recycle-bin scan of the file recovery: file types, size split, recovered files, day groups. */
@RunWith(RobolectricTestRunner.class)
public class TrashDataManagerTest {

    /**
     * The first four bytes of a JPEG file, used so a file without an extension can still be
     * recognised by its content.
     */
    private static final byte[] JPEG = {(byte) 0xff, (byte) 0xd8, (byte) 0xff, (byte) 0xe0};

    /**
     * Fills size bytes with head and then zeros; Math.min keeps the copy in bounds when size is
     * smaller than the header. The file is returned so a caller can set its time.
     */
    private static File write(String dir, String name, byte[] head, int size) throws IOException {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        byte[] data = new byte[size];
        System.arraycopy(head, 0, data, 0, Math.min(head.length, size));
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(data);
        }
        return f;
    }

    @After
    public void tearDown() {
        // The manager keeps its results in static state, so each test releases it to start clean.
        TrashDataManager.release();
    }

    @Test
    public void scanSortsRecycleBinFilesByTypeAndSize() throws IOException {
        String miui = JunkDirectories.getMiuiGalleryTrashDir();
        String vivo = JunkDirectories.getVivoRecycleBinDir();
        // Dated a day ahead, which makes big.jpg the newest file; at 20 KB it counts as a large
        // image.
        write(miui, "big.jpg", JPEG, 20 * 1024).setLastModified(System.currentTimeMillis() + 86_400_000L); // deleted later
        // At 2 KB and with no header, this file is typed by its extension and lands among the
        // small images.
        write(miui, "thumb.png", new byte[0], 2 * 1024);
        write(vivo, "a/1a2b3c", JPEG, 40 * 1024);          // no extension: told by its JPEG header
        write(vivo, ".hidden.jpg", JPEG, 40 * 1024);        // hidden: left out
        write(vivo, "clip.mp4", new byte[0], 1024);         // no readable duration: short list
        write(vivo, "song.mp3", new byte[0], 1024);
        write(vivo, "notes.bin", new byte[]{1, 2, 3, 4}, 64); // unknown: left out

        // Scans the bins synchronously over the directories the manager itself returns.
        TrashDataManager.scan(TrashDataManager.recycleDirs());

        // big.jpg (20 KB) and 1a2b3c (40 KB) are large; thumb.png at 2 KB is not, so the size
        // split falls between 2 KB and 20 KB.
        assertEquals(2, TrashDataManager.getLargeImages().size());
        // 1a2b3c has the current time and big.jpg a future one, so the vivo file comes first even
        // though the two files sit in different bins.
        assertEquals("oldest first, whatever the bin", "1a2b3c", TrashDataManager.getLargeImages().get(0).name);
        assertEquals(1, TrashDataManager.getSmallImages().size());
        assertEquals("thumb.png", TrashDataManager.getSmallImages().get(0).name);
        assertEquals(1, TrashDataManager.getSmallVedioList().size());
        assertEquals(0, TrashDataManager.getLargeVedioList().size());
        assertEquals(1, TrashDataManager.getSmallAudioList().size());
        assertEquals("VIDEO_TYPE", TrashDataManager.getSmallVedioList().get(0).type);
        // Collects the large images' ids to check that no small image shares one of them.
        List<Integer> ids = new ArrayList<>();
        for (TrashImageBean b : TrashDataManager.getLargeImages()) ids.add(b.id);
        assertFalse(ids.contains(TrashDataManager.getSmallImages().get(0).id));
    }

    @Test
    public void startScanMarksLoadedAndPostsRefresh() throws Exception {
        CountDownLatch latch = new CountDownLatch(1);
        // The latch is released by the first RefreshEvent delivered on the bus.
        EventBus.getInstance().toObservable(RefreshEvent.class).subscribe(e -> latch.countDown());
        TrashDataManager.startScan();
        // the result is announced from the main thread
        for (int i = 0; i < 100 && !latch.await(100, TimeUnit.MILLISECONDS); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        assertEquals(0, latch.getCount());
        assertTrue(TrashDataManager.isLoaded());
        // Release clears the loaded flag and drops the lists to null.
        TrashDataManager.release();
        assertFalse(TrashDataManager.isLoaded());
        assertNull(TrashDataManager.getLargeImages());
    }

    @Test
    public void imagesGroupByLocalDayInOrderOfFirstAppearance() {
        // Calendar uses the local time zone, which is the zone the day grouping is meant to
        // follow.
        Calendar day = Calendar.getInstance();
        day.set(2024, Calendar.MARCH, 5, 9, 10, 0);
        TrashImageBean a = bean(day.getTimeInMillis());
        day.set(2024, Calendar.MARCH, 4, 23, 0, 0);
        TrashImageBean b = bean(day.getTimeInMillis());
        day.set(2024, Calendar.MARCH, 5, 14, 35, 0);
        TrashImageBean c = bean(day.getTimeInMillis());
        TrashImageBean undated = bean(0L);

        // a and c fall on 5 March, b falls on 4 March, and the bean with time 0 belongs to no
        // group.
        List<LocalTrashHasTitleModel> groups = TrashDateGrouper.groupImagesByDay(Arrays.asList(a, b, c, undated));

        // Only two groups come back, so the undated image is left out instead of getting its own
        // day.
        assertEquals(2, groups.size());
        assertEquals(Arrays.asList(a, c), groups.get(0).getList());
        assertEquals(Arrays.asList(b), groups.get(1).getList());
        day.set(2024, Calendar.MARCH, 5, 0, 0, 0);
        // The Calendar still holds the current milliseconds, so they are zeroed to give exact
        // local midnight, the value expected as the group's createTime.
        day.set(Calendar.MILLISECOND, 0);
        assertEquals(day.getTimeInMillis(), groups.get(0).getCreateTime());
        // The 5 March group, which is the later day, must order before the 4 March group.
        assertTrue(groups.get(0).compareTo(groups.get(1)) < 0);
    }

    private static TrashImageBean bean(long time) {
        TrashImageBean bean = new TrashImageBean();
        bean.modifyTime = time;
        return bean;
    }
}
