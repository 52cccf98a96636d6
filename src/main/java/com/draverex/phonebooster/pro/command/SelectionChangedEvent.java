/*
 * Has four constructors that all chain to the first. A field a constructor does not take keeps its
 * default, so selectedSize and sourceType are 0 unless the sender passes them.
 */
package com.draverex.phonebooster.pro.command;

/**
 * Selection of a time group changed: page, group (-2 all), whether all are chosen, chosen size, package.
 */
public class SelectionChangedEvent {
    public int pageType;
    public int groupId;
    public boolean mode;
    public long selectedSize;
    public String packageName;
    public int sourceType;

    public SelectionChangedEvent(int pageType, int groupId, boolean mode, String packageName) {
        this.pageType = pageType;
        this.groupId = groupId;
        this.mode = mode;
        this.packageName = packageName;
    }

    public SelectionChangedEvent(int pageType, int groupId, boolean mode, long selectedSize, String packageName) {
        this(pageType, groupId, mode, packageName);
        this.selectedSize = selectedSize;
    }

    public SelectionChangedEvent(int pageType, int groupId, boolean mode, String packageName, int sourceType) {
        this(pageType, groupId, mode, packageName);
        this.sourceType = sourceType;
    }

    /**
     * Chains through the five-argument constructor, so pageType, groupId, mode, packageName and
     * selectedSize are all set before sourceType.
     */
    public SelectionChangedEvent(int pageType, int groupId, boolean mode, long selectedSize, String packageName, int sourceType) {
        this(pageType, groupId, mode, selectedSize, packageName);
        this.sourceType = sourceType;
    }
}
