package com.pelrivik.android.base.model;

import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import java.util.List;

/**
 * An installed app as the cleaner sees it: label, package, and where its cache lies. The cache
 * scan stores the cache size found; type 1 is an app's own cache, type 0 the entry that gathers
 * the system cache (its apps in sysCacheList).
 */
public class AppInfo {
    public static final int TYPE_SYSTEM_CACHE = 0;
    public static final int TYPE_APP_CACHE = 1;

    private String name;
    private String packageName;
    private boolean system;
    private String cachePath;
    private List<String> cachePathList;
    private long cacheSize;
    private int type = TYPE_APP_CACHE;
    private List<SystemCache> sysCacheList;
    private Drawable drawable;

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
    public long getCacheSize() { return cacheSize; }
    public void setCacheSize(long cacheSize) { this.cacheSize = cacheSize; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public List<SystemCache> getSysCacheList() { return sysCacheList; }
    public void setSysCacheList(List<SystemCache> sysCacheList) { this.sysCacheList = sysCacheList; }
    public Drawable getDrawable() { return drawable; }
    public void setDrawable(Drawable drawable) { this.drawable = drawable; }

    /** The icon set on this entry, else the installed app's icon. */
    public Drawable getIcon(PackageManager pm) throws PackageManager.NameNotFoundException {
        return drawable != null ? drawable : pm.getApplicationIcon(packageName);
    }
}
