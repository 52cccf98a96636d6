/*
 * Holds one app row of the phone-boost scan as a mutable bean with unchecked getters and setters.
 * Nothing is validated, so references stay null and numbers stay zero until the scan sets them.
 */
package com.draverex.phonebooster.pro.util;

import android.graphics.drawable.Drawable;

/**
 * An app found by the phone-boost scan: name, icon, and its foreground usage since the last boost.
 */
public class AppInfoAccelerate {
    private String appName;
    private String packageName;
    private Drawable icon;
    private long totalTime;
    private long lastTimeUsed;
    private boolean isGPEnable;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getLastTimeUsed() {
        return lastTimeUsed;
    }

    public void setLastTimeUsed(long lastTimeUsed) {
        this.lastTimeUsed = lastTimeUsed;
    }

    /**
     * The method shares its name with the field, which Java allows because methods and fields live
     * in separate namespaces.
     */
    public boolean isGPEnable() {
        return isGPEnable;
    }

    /**
     * The parameter drops the "is" prefix, so the unqualified name on the left still means the
     * field and not the argument.
     */
    public void setGPEnable(boolean GPEnable) {
        isGPEnable = GPEnable;
    }
}
