package com.draverex.phonebooster.pro.bean;

import java.io.Serializable;

/**
 * One media or document file found by a scan. type and mimeType: 1 image, 2 video, 3 document, 4 voice
 * (the scanners set mimeType; callers branch on it).
 * timeType is the age group it is listed under; pkgName the app whose folder holds it.
 */
public class Media implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_DOC = 3;
    public static final int TYPE_VOICE = 4;

    public String path;
    public String name;
    public long time;
    public long size;
    public int type;
    public int timeType;
    public String pkgName;
    public String appName;
    public int mimeType;
    public String originPath;
    public int audioPlayState;
    public boolean isSelect;
    public boolean isCollect;

    public Media() {
    }

    public Media(String path, String name, long time, long size, int type) {
        this.path = path;
        this.name = name;
        this.time = time;
        this.size = size;
        this.type = type;
    }

    public boolean isImage() {
        return type == TYPE_IMAGE || mimeType == TYPE_IMAGE;
    }

    public boolean isVideo() {
        return type == TYPE_VIDEO || mimeType == TYPE_VIDEO;
    }

    public boolean isVoice() {
        return type == TYPE_VOICE || mimeType == TYPE_VOICE;
    }

    public boolean isFile() {
        return !isImage() && !isVideo() && !isVoice();
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Media)) {
            return false;
        }
        Media other = (Media) o;
        return path != null && path.equals(other.path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
