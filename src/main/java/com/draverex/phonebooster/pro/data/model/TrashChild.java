/*
 * Mutable, serializable record of one junk entry, read and updated by callers. chooseSize is
 * separate from size and changes only by the amounts passed to addChooseSize and remChooseSize, so
 * the caller must keep it in step with the selection. Nothing here caps it at size or stops it
 * from going below zero. The entry can carry an apk record, detail rows and file paths, each held
 * as given.
 */
package com.draverex.phonebooster.pro.data.model;

import java.util.List;

/**
 * One junk entry of a TrashGroup (an app cache, an apk, a residual folder, ...). status: 0 none, 1 part, 2 all chosen.
 */
public class TrashChild implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String path;
    private String packageName;
    /**
     * Stored as raw bytes, which Java serialization can write along with the rest of the entry.
     */
    private byte[] icon;
    private long size;
    private long chooseSize;
    /**
     * Stored as set by the caller on the 0/1/2 scale. It is never worked out from chooseSize here,
     * so the two can disagree.
     */
    private int status;
    private String cacheType;
    private int trashType;
    private int adsGarbageType;
    private int totalCount;
    private boolean select;
    private boolean expand;
    private boolean ad;
    private ApkInfo apkInfo;
    /**
     * The same list object passed to setDetails, not a copy, so changes through the returned list
     * show up in this entry. Serializing the entry works only if the list object is itself
     * serializable, as ArrayList is.
     */
    private List<TrasjChildDetails> details;
    /**
     * Kept as given, like details, so the same sharing and serialization rules apply.
     */
    private List<String> fileList;

    /**
     * Adds the bytes of a newly chosen part. For example, with size 500 and chooseSize 200,
     * addChooseSize(300) gives 500. There is no check against size or against overflow.
     */
    public void addChooseSize(long size) {
        chooseSize += size;
    }

    /**
     * Subtracts bytes that are no longer chosen. For example, chooseSize 500 followed by
     * remChooseSize(200) leaves 300. Subtracting bytes that were never added leaves a negative
     * value.
     */
    public void remChooseSize(long size) {
        chooseSize -= size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public byte[] getIcon() {
        return icon;
    }

    public void setIcon(byte[] icon) {
        this.icon = icon;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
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

    public String getCacheType() {
        return cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public int getTrashType() {
        return trashType;
    }

    public void setTrashType(int trashType) {
        this.trashType = trashType;
    }

    public int getAdsGarbageType() {
        return adsGarbageType;
    }

    public void setAdsGarbageType(int adsGarbageType) {
        this.adsGarbageType = adsGarbageType;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isAd() {
        return ad;
    }

    public void setAd(boolean ad) {
        this.ad = ad;
    }

    public ApkInfo getApkInfo() {
        return apkInfo;
    }

    public void setApkInfo(ApkInfo apkInfo) {
        this.apkInfo = apkInfo;
    }

    public List<TrasjChildDetails> getDetails() {
        return details;
    }

    public void setDetails(List<TrasjChildDetails> details) {
        this.details = details;
    }

    public List<String> getFileList() {
        return fileList;
    }

    public void setFileList(List<String> fileList) {
        this.fileList = fileList;
    }
}
