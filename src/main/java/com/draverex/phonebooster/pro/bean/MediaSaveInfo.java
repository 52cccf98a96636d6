package com.draverex.phonebooster.pro.bean;

import java.io.Serializable;

/**
 * A media file being saved (recovered or exported): where it was and where it is now.
 */
public class MediaSaveInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String originPath;
    public String currPath;
    public int mimeType;
    public int type;
    public long size;

    public static MediaSaveInfo convertMedia(Media media, String currPath) {
        MediaSaveInfo info = new MediaSaveInfo();
        info.name = media.name;
        info.originPath = media.originPath != null ? media.originPath : media.path;
        info.currPath = currPath;
        info.mimeType = media.mimeType;
        info.type = media.type;
        info.size = media.size;
        return info;
    }
}
