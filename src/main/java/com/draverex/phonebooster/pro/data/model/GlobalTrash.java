package com.draverex.phonebooster.pro.data.model;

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
}
