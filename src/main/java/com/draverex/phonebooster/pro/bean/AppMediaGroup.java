/*
 * Holds one list header and the media under it. setType also sets groupId, so a group keyed by
 * type is found by that same id, while a group keyed by package keeps groupId 0 unless setType is
 * called. The size is kept both as a number and as text, and neither is derived from the other or
 * from the media list.
 */
package com.draverex.phonebooster.pro.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A header of the special-clean and download lists: the media of one age group (type) or of one
 * app (pkgName), with their total size.
 */
public class AppMediaGroup {
    private int type;
    private int groupId;
    private String pkgName;
    private String title;
    private long totalSize;
    private String sizeText;
    /**
     * Groups start expanded and show their media until setExpanded(false) is called.
     */
    private boolean expanded = true;
    private List<Media> mediaList = new ArrayList<>();

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        // groupId has no setter of its own and always equals the last type set.
        this.groupId = type;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getPackageName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Writes the same field as setTotalSize.
     */
    public void setSize(long size) {
        this.totalSize = size;
    }

    public String getTotalSizeText() {
        return sizeText;
    }

    public void setSizeText(String sizeText) {
        this.sizeText = sizeText;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public List<Media> getMediaList() {
        return mediaList;
    }

    public void setMediaList(List<Media> mediaList) {
        this.mediaList = mediaList;
    }

    /**
     * Same as setMediaList: the list is stored as given, so later changes the caller makes to it
     * show here.
     */
    public void setMedias(List<Media> medias) {
        this.mediaList = medias;
    }
}
