/*
 * Serializable detail row under a junk entry, holding a path, size, type codes and a selection
 * flag that callers set and read. Whether the row is a log set comes from logFileList, not from
 * cacheType or trashType.
 */
package com.draverex.phonebooster.pro.data.model;

import java.util.List;

/**
 * One detail row under a junk entry: a cache folder or log set of an app, with its size and selection.
 */
public class TrasjChildDetails implements java.io.Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String path;
    private String packageName;
    /**
     * Held as a String here, unlike the byte array used in TrashChild.
     */
    private String icon;
    private long size;
    private String cacheType;
    private String cacheTypeName;
    private int trashType;
    /**
     * Changing this flag does not update any size counter in this class.
     */
    private boolean select;
    /**
     * Kept as given, not copied. Serializing the row needs this list object to be serializable
     * too.
     */
    private List<String> logFileList;

    /** True when this detail holds log files (a log file list was set). */
    public boolean isLogsCache() {
        // The null check comes first, so a row whose list was never set returns false instead of
        // throwing. A list of two paths returns true and an empty list returns false.
        return logFileList != null && !logFileList.isEmpty();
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getCacheType() {
        return cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public String getCacheTypeName() {
        return cacheTypeName;
    }

    public void setCacheTypeName(String cacheTypeName) {
        this.cacheTypeName = cacheTypeName;
    }

    public int getTrashType() {
        return trashType;
    }

    public void setTrashType(int trashType) {
        this.trashType = trashType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public List<String> getLogFileList() {
        return logFileList;
    }

    public void setLogFileList(List<String> logFileList) {
        this.logFileList = logFileList;
    }
}
