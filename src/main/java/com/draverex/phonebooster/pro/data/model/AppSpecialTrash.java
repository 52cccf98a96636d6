/*
 * Holds one app's cleanable media together with its package, display name and selection flag. The
 * size is not stored: it is summed from the media list on each call, so it always follows changes
 * to that list.
 */
package com.draverex.phonebooster.pro.data.model;

import com.draverex.phonebooster.pro.bean.Media;

import java.util.ArrayList;
import java.util.List;

/**
 * The media one special-clean app (WhatsApp, ...) keeps that can be cleaned, and whether the
 * user chose it.
 */
public class AppSpecialTrash {
    private String pkgName;
    private String appName;
    private List<Media> trashList = new ArrayList<>();
    private boolean selected;

    public AppSpecialTrash() {
    }

    public AppSpecialTrash(String pkgName, String appName) {
        this.pkgName = pkgName;
        this.appName = appName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public List<Media> getTrashList() {
        return trashList;
    }

    /**
     * Stores the list as given, null included; getSize counts a null list as zero bytes.
     */
    public void setTrashList(List<Media> trashList) {
        this.trashList = trashList;
    }

    /** bytes of all its media */
    public long getSize() {
        long size = 0;
        // A null list counts as 0 bytes instead of failing; two media of 3 and 5 bytes give 8.
        if (trashList != null) {
            for (Media media : trashList) {
                size += media.size;
            }
        }
        return size;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
