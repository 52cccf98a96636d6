package com.draverex.phonebooster.pro.util;

import java.io.Serializable;

/**
 * An app listed by the battery-saver scan; kept in saved state, so serializable.
 */
public class AppInfoBattery implements Serializable {
    private static final long serialVersionUID = 1L;

    private String appName;
    private String packageName;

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
}
