package com.draverex.phonebooster.pro.data.model;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The files one ad SDK left behind: its name, trash type, ad garbage type (from the ad garbage
 * library), cache type, and the files with their count and total size.
 */
public class AdTrash implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private int type;
    private int adsGarbageType;
    private int cacheType;
    private long totalSize;
    private List<File> fileList = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAdsGarbageType() {
        return adsGarbageType;
    }

    public void setAdsGarbageType(int adsGarbageType) {
        this.adsGarbageType = adsGarbageType;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getTotalCount() {
        return fileList == null ? 0 : fileList.size();
    }

    public List<File> getFileList() {
        return fileList;
    }

    /** Sets the files and sums their sizes as the total. */
    public void setFileList(List<File> fileList) {
        this.fileList = fileList;
        long size = 0;
        if (fileList != null) {
            for (File file : fileList) {
                size += file.length();
            }
        }
        this.totalSize = size;
    }

    /** Drops the given paths (files may be deleted already); returns the bytes dropped from the total. */
    public long remove(List<String> paths) {
        if (fileList == null || paths == null) {
            return 0;
        }
        List<File> kept = new ArrayList<>();
        for (File file : fileList) {
            if (!paths.contains(file.getPath())) {
                kept.add(file);
            }
        }
        long before = totalSize;
        setFileList(kept);
        return before - totalSize;
    }
}
