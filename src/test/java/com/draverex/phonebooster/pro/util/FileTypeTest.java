/*
 * Pins the numeric type codes FileTypeUtils gives paths by extension and folder. It also checks
 * FileTypeUtil's extension parsing and its image, video and music tests.
 */
package com.draverex.phonebooster.pro.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.draverex.phonebooster.pro.constants.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileTypeTest {

    @Test
    public void extensionsGiveTypeCodes() {
        // The upper-case .JPG is still recognised rather than given the fallback code.
        assertEquals(8, FileTypeUtils.getFileTypeCode("/sdcard/DCIM/a.JPG"));
        assertEquals(9, FileTypeUtils.getFileTypeCode("/sdcard/Movies/b.mkv"));
        assertEquals(10, FileTypeUtils.getFileTypeCode("/sdcard/Music/c.flac"));
        assertEquals(6, FileTypeUtils.getFileTypeCode("/sdcard/Download/d.pdf"));
        // Only the WithDoc variant gives pdf a code of its own.
        assertEquals(12, FileTypeUtils.getFileTypeCodeWithDoc("/sdcard/Download/d.pdf"));
        // A path without an extension, one ending in a dot, and null all get the same fallback
        // code as a pdf.
        assertEquals(6, FileTypeUtils.getFileTypeCode("/sdcard/noext"));
        assertEquals(6, FileTypeUtils.getFileTypeCode("/sdcard/trailing."));
        assertEquals(6, FileTypeUtils.getFileTypeCode(null));
    }

    @Test
    public void mp4InMusicFolderIsAudio() {
        // An .mp4 under a music folder below STORAGE_ROOT counts as audio, while the same
        // extension under Movies stays video.
        assertEquals(10, FileTypeUtils.getFileTypeCode(AppConstants.STORAGE_ROOT + "/Music/Instagram/x.mp4"));
        assertEquals(9, FileTypeUtils.getFileTypeCode(AppConstants.STORAGE_ROOT + "/Movies/x.mp4"));
        // only the lower-case extension is checked against the music folders
        assertEquals(9, FileTypeUtils.getFileTypeCode(AppConstants.STORAGE_ROOT + "/Music/Instagram/x.MP4"));
    }

    @Test
    public void fileTypeUtilSeparatesMusicFromVoice() {
        assertEquals("jpg", FileTypeUtil.getExtension("/a.b/c.JPG"));
        // Dots in folder names are ignored, because only the last path segment is searched.
        assertEquals("", FileTypeUtil.getExtension("/a.b/c"));
        assertTrue(FileTypeUtil.isImageFile("/x/p.png"));
        assertTrue(FileTypeUtil.isVideoFile("/x/v.avi"));
        assertTrue(FileTypeUtil.isMusic("/sdcard/Music/song.mp3"));
        // Music is decided by folder as well: voice notes and call recordings are not music even
        // with audio extensions.
        assertFalse(FileTypeUtil.isMusic("/sdcard/WhatsApp/Media/WhatsApp Voice Notes/202301/n.opus"));
        assertFalse(FileTypeUtil.isMusic("/sdcard/Recordings/call.mp3"));
        assertFalse(FileTypeUtil.isMusic("/sdcard/Pictures/p.png"));
    }
}
