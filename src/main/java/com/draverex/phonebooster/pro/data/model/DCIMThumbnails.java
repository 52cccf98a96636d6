/*
 * Pairs the thumbnail folder with its byte count. Each is set separately, so the size is whatever
 * the caller stored and does not track the folder's contents.
 */
package com.draverex.phonebooster.pro.data.model;

import java.io.File;
import java.io.Serializable;

/**
 * The gallery's thumbnail cache folder (DCIM/.thumbnails) and its size.
 */
public class DCIMThumbnails implements Serializable {
    private static final long serialVersionUID = 1L;

    private File file;
    private long totalSize;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
