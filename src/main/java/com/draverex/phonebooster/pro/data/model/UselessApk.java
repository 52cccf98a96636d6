package com.draverex.phonebooster.pro.data.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Installer files (.apk) found on the storage that are no longer needed.
 */
public class UselessApk implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<ApkInfo> apkList = new ArrayList<>();

    public List<ApkInfo> getApkList() {
        return apkList;
    }

    public void setApkList(List<ApkInfo> apkList) {
        this.apkList = apkList == null ? new ArrayList<ApkInfo>() : apkList;
    }

    public long getTotalSize() {
        long size = 0;
        for (ApkInfo info : apkList) {
            size += info.getSize();
        }
        return size;
    }

    /** Drops the apks at the given paths. */
    public void remove(List<String> paths) {
        if (paths == null) {
            return;
        }
        Iterator<ApkInfo> it = apkList.iterator();
        while (it.hasNext()) {
            if (paths.contains(it.next().getPath())) {
                it.remove();
            }
        }
    }

    /** Drops the apk at path after it was cleaned. */
    public void clean(String path) {
        if (path != null) {
            remove(java.util.Collections.singletonList(path));
        }
    }
}
