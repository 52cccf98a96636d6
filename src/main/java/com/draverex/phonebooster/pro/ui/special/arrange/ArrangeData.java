/*
 * Files reach the lists by scanning (arrange, addScanTask and scanPaths feed addFile) or as ready
 * Media from a MediaAddEvent (addMedia). Every route ends in add, which drops a path already in
 * that type's list and adds the file's size to that type's total. removeDeleted undoes this across
 * all four lists. The setXListSize methods overwrite a total, and later adds and removes adjust
 * from that value. getPaths hands out the live skip list, so whatever callers put in it before a
 * scan decides what addFile leaves out.
 */
package com.draverex.phonebooster.pro.ui.special.arrange;

import com.draverex.phonebooster.pro.bean.Media;
import com.draverex.phonebooster.pro.command.DeletedListCommand;
import com.draverex.phonebooster.pro.command.MediaAddEvent;
import com.draverex.phonebooster.pro.constants.AppSpecialClean;
import com.draverex.phonebooster.pro.util.FileTypeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The media of the special-clean apps sorted into four lists by Media type (1 image, 2 video,
 * 3 document, 4 voice) with their sizes. arrange scans one app's media folders; files listed in
 * getPaths (lower-cased, the app's junk already counted elsewhere) are left out. Sizes follow the
 * lists, except that a restored screen may set them directly.
 */
public class ArrangeData {

    private final ArrayList<Media> imageList = new ArrayList<>();
    private final ArrayList<Media> videoList = new ArrayList<>();
    private final ArrayList<Media> docList = new ArrayList<>();
    private final ArrayList<Media> voiceList = new ArrayList<>();
    /**
     * Holds lower-cased absolute paths. addFile compares each file's lower-cased path, so an entry
     * with capitals never matches.
     */
    private final ArrayList<String> paths = new ArrayList<>();
    private long imageSize;
    private long videoSize;
    private long docSize;
    private long voiceSize;

    /**
     * Returns the list itself, not a copy.
     */
    public List<String> getPaths() {
        return paths;
    }

    /**
     * Scans the app's folders of each media type (AppSpecialClean.getPaths "1" to "4") and adds
     * what it finds to the four lists.
     */
    public void arrange(AppSpecialClean app) {
        for (int type = Media.TYPE_IMAGE; type <= Media.TYPE_VOICE; type++) {
            addScanTask(app.getPaths(String.valueOf(type)), app.getPkgName(), app.getAppName(), type);
        }
    }

    /** Scans the given folders; every file found counts as the given media type. */
    public void addScanTask(String[] dirs, String pkgName, String appName, int type) {
        for (String dir : dirs) {
            // Recursive; names starting with '.' are skipped, and a missing folder yields nothing.
            for (File file : ArrangeHelper.listFiles(dir)) {
                addFile(file, pkgName, appName, type);
            }
        }
    }

    /**
     * Scans the given folders and keeps the files whose type, told by extension (2 video,
     * 4 voice, 1 image, else 3 document), is one of types.
     */
    public void scanPaths(String[] dirs, String pkgName, String appName, int[] types) {
        for (String dir : dirs) {
            for (File file : ArrangeHelper.listFiles(dir)) {
                String path = file.getAbsolutePath();
                // Checked in this order, so a file matched by more than one test takes the first;
                // an unknown extension falls through to document.
                int type = FileTypeUtil.isVideoFile(path) ? Media.TYPE_VIDEO
                        : FileTypeUtil.isAudioFile(path) ? Media.TYPE_VOICE
                        : FileTypeUtil.isImageFile(path) ? Media.TYPE_IMAGE : Media.TYPE_DOC;
                // e.g. types {1, 2} keeps images and videos and drops documents and voice.
                for (int t : types) {
                    if (t == type) {
                        addFile(file, pkgName, appName, type);
                        break;
                    }
                }
            }
        }
    }

    private void addFile(File file, String pkgName, String appName, int type) {
        // e.g. /sdcard/A.jpg is skipped when paths holds /sdcard/a.jpg.
        if (paths.contains(file.getAbsolutePath().toLowerCase())) {
            return;
        }
        // Size and time are read from the file at scan time.
        Media media = new Media(file.getAbsolutePath(), file.getName(), file.lastModified(), file.length(), type);
        media.pkgName = pkgName;
        media.appName = appName;
        add(media);
    }

    public void addMedia(MediaAddEvent event) {
        // A null event or a null media list is ignored.
        if (event == null || event.medias == null) {
            return;
        }
        for (Media media : event.medias) {
            // A media with no type (0) takes the event's type.
            if (media.type == 0) {
                media.type = event.type;
            }
            add(media);
        }
    }

    public void removeDeleted(DeletedListCommand command) {
        if (command == null) {
            return;
        }
        // A command may carry a single media, a list, or both; each is removed.
        if (command.media != null) {
            remove(command.media);
        }
        if (command.medias != null) {
            for (Media media : command.medias) {
                remove(media);
            }
        }
    }

    private void add(Media media) {
        // A type outside 1 to 3 lands in the voice list.
        List<Media> list = getMediaList(media.type);
        // Duplicates are found within one list only: the same path under two types is kept in both
        // and counted twice.
        for (Media m : list) {
            if (m.path != null && m.path.equals(media.path)) {
                return;
            }
        }
        list.add(media);
        setSize(media.type, getSize(media.type) + media.size);
    }

    private void remove(Media media) {
        // Searches every list whatever media.type says, and drops every entry with that path.
        for (int type = Media.TYPE_IMAGE; type <= Media.TYPE_VOICE; type++) {
            Iterator<Media> it = getMediaList(type).iterator();
            while (it.hasNext()) {
                Media m = it.next();
                if (m.path != null && m.path.equals(media.path)) {
                    it.remove();
                    // Floored at zero, since a total set directly may be smaller than the list: 30
                    // minus 50 gives 0, not -20.
                    setSize(type, Math.max(0L, getSize(type) - m.size));
                }
            }
        }
    }

    /** 1 images, 2 videos, 3 documents, anything else voice. */
    public ArrayList<Media> getMediaList(int type) {
        switch (type) {
            case Media.TYPE_IMAGE:
                return imageList;
            case Media.TYPE_VIDEO:
                return videoList;
            case Media.TYPE_DOC:
                return docList;
            default:
                return voiceList;
        }
    }

    private long getSize(int type) {
        switch (type) {
            case Media.TYPE_IMAGE:
                return imageSize;
            case Media.TYPE_VIDEO:
                return videoSize;
            case Media.TYPE_DOC:
                return docSize;
            default:
                return voiceSize;
        }
    }

    private void setSize(int type, long size) {
        switch (type) {
            case Media.TYPE_IMAGE:
                imageSize = size;
                break;
            case Media.TYPE_VIDEO:
                videoSize = size;
                break;
            case Media.TYPE_DOC:
                docSize = size;
                break;
            default:
                voiceSize = size;
        }
    }

    public ArrayList<Media> getImageList() {
        return imageList;
    }

    public ArrayList<Media> getVideoList() {
        return videoList;
    }

    public ArrayList<Media> getDocList() {
        return docList;
    }

    public ArrayList<Media> getVoiceList() {
        return voiceList;
    }

    public long getImageSize() {
        return imageSize;
    }

    public long getVideoSize() {
        return videoSize;
    }

    public long getDocSize() {
        return docSize;
    }

    public long getVoiceSize() {
        return voiceSize;
    }

    /**
     * Overwrites the total without touching the list. This setter and the three below let the
     * total differ from the list's sum.
     */
    public void setImageListSize(long size) {
        imageSize = size;
    }

    public void setVideoListSize(long size) {
        videoSize = size;
    }

    public void setDocListSize(long size) {
        docSize = size;
    }

    public void setVoiceListSize(long size) {
        voiceSize = size;
    }

    /** Videos, the deep clean's first media category. */
    public long getPrimarySize() {
        return videoSize;
    }

    /** Voice, the deep clean's second media category. */
    public long getSecondarySize() {
        return voiceSize;
    }

    public long getTotalSize() {
        // Adds the four totals, so a value set directly counts as it stands.
        return imageSize + videoSize + docSize + voiceSize;
    }
}
