/*
 * Mutable group record with two running byte counters. totalSize and chooseSize change only by the
 * amounts passed to the add and rem methods. status and checked are stored separately and are not
 * recomputed from those counters. Unlike TrashChild, this class is not Serializable.
 */
package com.draverex.phonebooster.pro.data.model;

import java.util.List;

/**
 * A group of junk entries of one type, with its total and chosen sizes. status: 0 none, 1 part, 2 all chosen.
 */
public class TrashGroup {

    private String name;
    private int nameResId;
    private int type;
    private long totalSize;
    private long chooseSize;
    private int status;
    private boolean checked;
    private boolean expand;
    /**
     * The same list object passed to setChildList, not a copy. The group's counters are not
     * recomputed when this list changes.
     */
    private List<TrashChild> childList;
    private int iconResId;

    public int getIconResId() {
        return iconResId;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    /**
     * Adds the bytes chosen in one child. There is no bound against totalSize, so adding the same
     * child twice counts its bytes twice.
     */
    public void addChooseSize(long size) {
        chooseSize += size;
    }

    /**
     * Lowers chooseSize by the amount passed. It goes below zero if that amount was never added.
     */
    public void remChooseSize(long size) {
        chooseSize -= size;
    }

    /**
     * Lowers the total after bytes are removed. For example, total 1000 followed by
     * remTotalSize(400) leaves 600. chooseSize is left unchanged, so if the removed bytes were
     * chosen, remChooseSize must be called for them as well.
     */
    public void remTotalSize(long size) {
        totalSize -= size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getNameResId() {
        return nameResId;
    }

    public void setNameResId(int nameResId) {
        this.nameResId = nameResId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getChooseSize() {
        return chooseSize;
    }

    public void setChooseSize(long chooseSize) {
        this.chooseSize = chooseSize;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public List<TrashChild> getChildList() {
        return childList;
    }

    public void setChildList(List<TrashChild> childList) {
        this.childList = childList;
    }
}
