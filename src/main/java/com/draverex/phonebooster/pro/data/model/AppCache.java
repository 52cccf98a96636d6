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

    /** One cache file of an app and its size. */
    public static class CacheFile {
        public String path;
        public long size;

        public CacheFile(String path, long size) {
            this.path = path;
            this.size = size;
        }
    }

    /**
     * One app with cache: the app (its cache paths), its cache files, and whether the user chose
     * to clean it.
     */
    public static class TmpAppInfo {
        public AppInfo appInfo;
        public List<CacheFile> fileList = new ArrayList<>();
        public boolean selected;

        public TmpAppInfo(AppInfo appInfo) {
            this.appInfo = appInfo;
        }
    }

    private List<TmpAppInfo> appList = new ArrayList<>();
    private long totalSize;

    public List<TmpAppInfo> getAppList() {
        return appList;
    }

    public void setAppList(List<TmpAppInfo> appList) {
        this.appList = appList == null ? new ArrayList<TmpAppInfo>() : appList;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Drops the given cache paths from the apps (an app whose paths are all gone is dropped) and
     * takes their recorded size (a folder's: that of its files) off the total.
     */
    public void remove(List<String> paths) {
        if (paths == null || paths.isEmpty()) {
            return;
        }
        Iterator<TmpAppInfo> it = appList.iterator();
        while (it.hasNext()) {
            TmpAppInfo item = it.next();
            Iterator<CacheFile> files = item.fileList.iterator();
            while (files.hasNext()) {
                CacheFile file = files.next();
                for (String path : paths) {
                    if (file.path.equals(path) || file.path.startsWith(path + File.separator)) {
                        totalSize -= file.size;
                        files.remove();
                        break;
                    }
                }
            }
            AppInfo info = item.appInfo;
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
        totalSize = Math.max(0, totalSize);
    }
}
