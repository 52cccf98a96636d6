package com.draverex.phonebooster.pro.data.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity stored in the INFORMATION_PROTECTION_NOTIFICATION table (see InformationProtectionNotificationDao).
 */
@Entity
public class InformationProtectionNotification {

    @Id(autoincrement = true)
    private Long id;
    private String packageName;
    private String appName;
    private String title;
    private String text;
    private long time;
    private String icon;
    private boolean isOld;

    @Generated
    public InformationProtectionNotification(Long id, String packageName, String appName, String title, String text, long time, String icon, boolean isOld) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
        this.title = title;
        this.text = text;
        this.time = time;
        this.icon = icon;
        this.isOld = isOld;
    }

    @Generated
    public InformationProtectionNotification() {
    }

    public InformationProtectionNotification(String packageName, String appName, String title, String text, long time, String icon) {
        this.packageName = packageName;
        this.appName = appName;
        this.title = title;
        this.text = text;
        this.time = time;
        this.icon = icon;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public boolean getIsOld() {
        return this.isOld;
    }

    public void setIsOld(boolean isOld) {
        this.isOld = isOld;
    }
}
