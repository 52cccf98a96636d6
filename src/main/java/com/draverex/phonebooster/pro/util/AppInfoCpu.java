package com.draverex.phonebooster.pro.util;

import android.graphics.drawable.Drawable;

/**
 * An app listed by the CPU-cooler scan, with the icon shown in its row.
 */
public class AppInfoCpu {
    private String appName;
    private String packageName;
    private Drawable drawable;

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

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }
}
