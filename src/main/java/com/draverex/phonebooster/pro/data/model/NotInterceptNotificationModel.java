package com.draverex.phonebooster.pro.data.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity stored in the NOT_INTERCEPT_NOTIFICATION_MODEL table (see NotInterceptNotificationModelDao).
 */
@Entity
public class NotInterceptNotificationModel {

    @Id(autoincrement = true)
    private Long id;
    private String packageName;
    private long postTime;

    @Generated
    public NotInterceptNotificationModel(Long id, String packageName, long postTime) {
        this.id = id;
        this.packageName = packageName;
        this.postTime = postTime;
    }

    @Generated
    public NotInterceptNotificationModel() {
    }

    public NotInterceptNotificationModel(String packageName, long postTime) {
        this.packageName = packageName;
        this.postTime = postTime;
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

    public long getPostTime() {
        return this.postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }
}
