package com.draverex.phonebooster.pro.data.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity stored in the NOTIFICATION_CLEAN_KEY table (see NotificationCleanKeyDao).
 */
@Entity
public class NotificationCleanKey {

    @Id(autoincrement = true)
    private Long id;
    private String key;

    @Generated
    public NotificationCleanKey(Long id, String key) {
        this.id = id;
        this.key = key;
    }

    @Generated
    public NotificationCleanKey() {
    }

    public NotificationCleanKey(String key) {
        this.key = key;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
