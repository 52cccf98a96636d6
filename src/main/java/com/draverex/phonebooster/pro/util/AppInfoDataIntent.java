package com.draverex.phonebooster.pro.util;

import java.io.Serializable;

/**
 * An app to be stopped, as passed to the cleaning screen in an intent: name and package only.
 */
public class AppInfoDataIntent implements Serializable {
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
