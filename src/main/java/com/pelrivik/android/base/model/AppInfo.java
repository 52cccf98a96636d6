package com.pelrivik.android.base.model;

import java.util.List;

/** An installed app as the cleaner sees it: label, package, and where its cache lies. */
public class AppInfo {
    private String name;
    private String packageName;
    private boolean system;
    private String cachePath;
    private List<String> cachePathList;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public boolean isSystem() { return system; }
    public void setSystem(boolean system) { this.system = system; }
    public String getCachePath() { return cachePath; }
    public void setCachePath(String cachePath) { this.cachePath = cachePath; }
    public List<String> getCachePathList() { return cachePathList; }
    public void setCachePathList(List<String> cachePathList) { this.cachePathList = cachePathList; }
}
