package com.draverex.phonebooster.pro.data.model;

import com.draverex.phonebooster.pro.util.CleanUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Files and folders left behind by uninstalled apps.
 */
public class UninstallResidual implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<File> fileList = new ArrayList<>();
    private long totalSize;

    public List<File> getFileList() {
        return fileList;
    }

    public void setFileList(List<File> fileList) {
        this.fileList = fileList == null ? new ArrayList<File>() : fileList;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /** Drops the given paths; the total becomes the size of the folders kept, as they are on disk now. */
    public void remove(List<String> paths) {
        if (paths == null) {
            return;
        }
        List<File> kept = new ArrayList<>();
        for (File file : fileList) {
            if (!paths.contains(file.getPath())) {
                kept.add(file);
            }
        }
        fileList = kept;
        totalSize = CleanUtils.getInstance().getFilesSize(kept);
    }
}
