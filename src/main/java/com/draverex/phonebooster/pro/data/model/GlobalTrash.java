package com.draverex.phonebooster.pro.data.model;

import com.draverex.phonebooster.pro.ui.clean.CleanState;
import com.draverex.phonebooster.pro.util.CleanUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The result of one whole junk scan: app caches, ad leftovers, thumbnails, leftovers of
 * uninstalled apps, useless apks, and the memory that can be freed.
 */
public class GlobalTrash {
    public AppCache appCache;
    public AdTotalTrash adTotalTrash;
    public DCIMThumbnails dcimThumbnails;
    public UninstallResidual uninstallResidual;
    public UselessApk uselessApk;
    public long ramSize;

    /** bytes of junk on the storage (memory not counted) */
    public long getTotalSize() {
        long size = 0;
        if (appCache != null) size += appCache.getTotalSize();
        if (adTotalTrash != null) size += adTotalTrash.getTotalSize();
        if (dcimThumbnails != null) size += dcimThumbnails.getTotalSize();
        if (uninstallResidual != null) size += uninstallResidual.getTotalSize();
        if (uselessApk != null) size += uselessApk.getTotalSize();
        return size;
    }

    /** Drops cleaned paths: from the app caches when isCache, else from the other parts. */
    public void remove(List<String> paths, boolean isCache) {
        if (isCache) {
            if (appCache != null) appCache.remove(paths);
            return;
        }
        if (adTotalTrash != null) adTotalTrash.remove(paths);
        if (uninstallResidual != null) uninstallResidual.remove(paths);
        if (uselessApk != null) uselessApk.remove(paths);
        if (dcimThumbnails != null && dcimThumbnails.getFile() != null
                && paths != null && paths.contains(dcimThumbnails.getFile().getPath())) {
            dcimThumbnails.setTotalSize(0);
        }
    }

    /** Deletes every file of this result (the whole clean); returns the bytes of junk it held. */
    public long cleanAll(CleanState options) {
        long size = getTotalSize();
        List<String> paths = new ArrayList<>();
        if (appCache != null && appCache.getAppList() != null) {
            for (AppCache.TmpAppInfo app : appCache.getAppList()) {
                for (AppCache.CacheFile file : app.fileList) paths.add(file.path);
            }
        }
        if (adTotalTrash != null && adTotalTrash.getAdList() != null) {
            for (AdTrash ad : adTotalTrash.getAdList()) {
                if (ad.getFileList() != null) for (File file : ad.getFileList()) paths.add(file.getPath());
            }
        }
        if (dcimThumbnails != null && dcimThumbnails.getFile() != null) paths.add(dcimThumbnails.getFile().getPath());
        if (uninstallResidual != null && uninstallResidual.getFileList() != null) {
            for (File file : uninstallResidual.getFileList()) paths.add(file.getPath());
        }
        if (uselessApk != null && uselessApk.getApkList() != null) {
            for (ApkInfo apk : uselessApk.getApkList()) paths.add(apk.getPath());
        }
        for (String path : paths) {
            if (path != null) CleanUtils.getInstance().cleanPath(path);
        }
        appCache = null;
        adTotalTrash = null;
        dcimThumbnails = null;
        uninstallResidual = null;
        uselessApk = null;
        return size;
    }
}
