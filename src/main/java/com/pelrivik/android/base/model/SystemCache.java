/*
 * Holds one app's entry in the sysCacheList of an AppInfo of type TYPE_SYSTEM_CACHE, with plain
 * getters and setters; it is Serializable.
 */
package com.pelrivik.android.base.model;

import java.io.Serializable;

/** The system cache one app holds: its name, package and cache size in bytes. */
public class SystemCache implements Serializable {
    private String name;
    private String packageName;
    private long cacheSize;

    /**
     * Leaves name and package null and the size 0 until the setters fill them.
     */
    public SystemCache() {
    }

    public SystemCache(String name, String packageName, long cacheSize) {
        this.name = name;
        this.packageName = packageName;
        this.cacheSize = cacheSize;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(long cacheSize) {
        this.cacheSize = cacheSize;
    }
}
