/*
 * Exercises ArrangeData and ArrangeHelper against real files written under SDCARD_PATH. The tests
 * cover sorting a special app's media folders into image, video, document and voice totals while
 * skipping listed and hidden files. They also cover merging added media without counting any item
 * twice, and removing deleted media from every list. The last two expand a * path segment into the
 * folders that exist and scan chosen folders for the asked types by file extension.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.draverex.phonebooster.pro.constants.AppConstants;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.command.DeletedListCommand;
import com.draverex.phonebooster.pro.command.MediaAddEvent;
import com.draverex.phonebooster.pro.constants.AppSpecialClean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Special-app media scan: sorting by folder type, exclusions, added and deleted media, paths. */
@RunWith(RobolectricTestRunner.class)
public class ArrangeDataTest {

    /**
     * Creates the parent folders, then writes size zero bytes at a path relative to SDCARD_PATH,
     * so the file's length equals size.
     */
    private static File write(String relative, int size) throws IOException {
        File f = new File(AppConstants.SDCARD_PATH, relative);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[size]);
        }
        return f;
    }

    @Test
    public void arrangeSortsAppFilesByFolderTypeAndSkipsKnownJunkAndHiddenFiles() throws IOException {
        write("WhatsApp/Media/WhatsApp Images/a.jpg", 100);
        write("WhatsApp/Media/WhatsApp Images/Sent/b.jpg", 50);
        // A .nomedia file sits among the images and must not be counted.
        write("WhatsApp/Media/WhatsApp Images/.nomedia", 1);
        write("WhatsApp/Media/WhatsApp Video/c.mp4", 300);
        write("WhatsApp/Media/WhatsApp Documents/d.pdf", 40);
        write("WhatsApp/Media/WhatsApp Voice Notes/e.opus", 7);
        File junk = write("WhatsApp/Media/WhatsApp Images/junk.jpg", 1000);

        ArrangeData data = new ArrangeData();
        // junk.jpg's lowercased path is added to the paths list before arrange, and the totals
        // below leave out its 1000 bytes.
        data.getPaths().add(junk.getAbsolutePath().toLowerCase());
        data.arrange(AppSpecialClean.WHATSAPP);

        // a.jpg and Sent/b.jpg both count, so subfolders are scanned: 100 + 50 = 150.
        assertEquals(2, data.getImageList().size());
        assertEquals(150, data.getImageSize());
        assertEquals(300, data.getVideoSize());
        assertEquals(40, data.getDocSize());
        assertEquals(7, data.getVoiceSize());
        // 497 = 150 images + 300 video + 40 document + 7 voice.
        assertEquals(497, data.getTotalSize());
        assertEquals("WhatsApp", data.getImageList().get(0).appName);
        assertTrue(data.getMediaList(Media.TYPE_VOICE).get(0).path.endsWith("e.opus"));
    }

    @Test
    public void addedMediaIsCountedOnceAndDeletedMediaLeavesEveryList() {
        ArrangeData data = new ArrangeData();
        // The fourth argument is the size, 10 and 20, which sum to the total of 30 below.
        Media a = new Media("/x/a.jpg", "a.jpg", 1, 10, Media.TYPE_IMAGE);
        Media b = new Media("/x/b.mp4", "b.mp4", 2, 20, 0);
        // a arrives twice, first in a video event and then in an image event.
        data.addMedia(new MediaAddEvent(Arrays.asList(a, b), Media.TYPE_VIDEO));
        data.addMedia(new MediaAddEvent(Collections.singletonList(a), Media.TYPE_IMAGE));

        // a still ends up in one list only and is counted once: one image, one video, total 10 +
        // 20 = 30.
        assertEquals(1, data.getImageList().size());
        assertEquals(1, data.getVideoList().size());
        assertEquals(30, data.getTotalSize());

        // Deletion matches by path: a new Media with only b's path and no size removes b and its
        // 20 bytes.
        data.removeDeleted(new DeletedListCommand(new Media("/x/b.mp4", null, 0, 0, 0), true));
        assertEquals(0, data.getVideoList().size());
        assertEquals(0, data.getVideoSize());
        // The list form removes a by type as well, leaving a total of 0.
        data.removeDeleted(new DeletedListCommand(Collections.singletonList(a), Media.TYPE_IMAGE, false));
        assertEquals(0, data.getTotalSize());
    }

    @Test
    public void wildcardPathsExpandToExistingFoldersOnly() throws IOException {
        // Only "one" and "two" have an img folder below the * level; "three" does not match.
        write("Android/data/com.app/cache/one/img/x.png", 1);
        write("Android/data/com.app/cache/two/img/y.png", 1);
        write("Android/data/com.app/cache/three/other/z.png", 1);

        List<String> paths = ArrangeHelper.getPaths("Android/data/com.app/cache/*/img");
        Collections.sort(paths);
        String root = AppConstants.SDCARD_PATH;
        // A relative pattern resolves under SDCARD_PATH; the paths were sorted first because the
        // order of a folder listing is not fixed.
        assertEquals(Arrays.asList(root + "/Android/data/com.app/cache/one/img",
                root + "/Android/data/com.app/cache/two/img"), paths);
        // An absolute pattern whose parent does not exist yields an empty list, while an empty
        // pattern yields null.
        assertEquals(0, ArrangeHelper.getPaths(root + "/Android/data/none/*").size());
        assertNull(ArrangeHelper.getPaths(""));
    }

    @Test
    public void scanPathsKeepsOnlyTheAskedTypesByExtension() throws IOException {
        write("DCIM/Camera/v.mp4", 30);
        write("DCIM/Camera/a.mp3", 20);
        write("DCIM/Camera/p.jpg", 10);
        ArrangeData data = new ArrangeData();
        String camera = AppConstants.SDCARD_PATH + "/DCIM/Camera";
        // Only video and voice are asked for, so p.jpg is ignored and the image list stays empty.
        data.scanPaths(new String[]{camera}, null, null, new int[]{Media.TYPE_VIDEO, Media.TYPE_VOICE});

        // The first asked type gives the primary size (v.mp4, 30) and the second the secondary
        // (a.mp3, 20), for a total of 50.
        assertEquals(30, data.getPrimarySize());
        assertEquals(20, data.getSecondarySize());
        assertEquals(0, data.getImageList().size());
        assertEquals(50, data.getTotalSize());
    }
}
