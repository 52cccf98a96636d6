package com.draverex.phonebooster.pro.data.model;

import com.pelrivik.android.base.model.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The cache folders of the installed apps found by a junk scan, one item per app, with their
 * total size.
 */
public class AppCache {

    /** One app with cache: the app (its cache paths) and whether the user chose to clean it. */
    public static class Item {
        public AppInfo appInfo;
        public boolean selected;

        public Item(AppInfo appInfo) {
            this.appInfo = appInfo;
        }
    }

    private List<Item> appList = new ArrayList<>();
    private long totalSize;

    public List<Item> getAppList() {
        return appList;
    }

    public void setAppList(List<Item> appList) {
        this.appList = appList == null ? new ArrayList<Item>() : appList;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * Drops the given cache paths from the apps (an app whose paths are all gone is dropped) and
     * takes their current size off the total.
     */
    public void remove(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        for (String path : paths) {
            totalSize -= sizeOf(new File(path));
        }
        totalSize = Math.max(0, totalSize);
        Iterator<Item> it = appList.iterator();
        while (it.hasNext()) {
            AppInfo info = it.next().appInfo;
            if (info == null) {
                continue;
            }
            List<String> list = info.getCachePathList();
            if (list != null) {
                list.removeAll(paths);
            }
            if (paths.contains(info.getCachePath())) {
                info.setCachePath(null);
            }
            if ((list == null || list.isEmpty()) && info.getCachePath() == null) {
                it.remove();
            }
        }
    }
}
