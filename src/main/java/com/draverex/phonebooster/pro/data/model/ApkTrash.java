package com.draverex.phonebooster.pro.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The installer files (.apk) found on the storage, with their total size.
 */
public class ApkTrash {
    private List<ApkInfo> fileList = new ArrayList<>();
    private long size;

    public List<ApkInfo> getFileList() {
        return fileList;
    }

    /** Sets the apks and sums their sizes as the total. */
    public void setFileList(List<ApkInfo> fileList) {
        this.fileList = fileList == null ? new ArrayList<ApkInfo>() : fileList;
        long total = 0;
        for (ApkInfo info : this.fileList) {
            total += info.getSize();
        }
        this.size = total;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
