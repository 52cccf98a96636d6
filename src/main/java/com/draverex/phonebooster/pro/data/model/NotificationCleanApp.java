package com.draverex.phonebooster.pro.data.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity stored in the NOTIFICATION_CLEAN_APP table (see NotificationCleanAppDao).
 */
@Entity
public class NotificationCleanApp {

    @Id(autoincrement = true)
    private Long id;
    private String packageName;
    private String appName;

    @Generated
    public NotificationCleanApp(Long id, String packageName, String appName) {
        this.id = id;
        this.packageName = packageName;
        this.appName = appName;
    }

    @Generated
    public NotificationCleanApp() {
    }

    public NotificationCleanApp(String packageName, String appName) {
        this.packageName = packageName;
        this.appName = appName;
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
}
