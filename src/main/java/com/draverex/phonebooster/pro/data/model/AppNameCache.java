package com.draverex.phonebooster.pro.data.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity stored in the APP_NAME_CACHE table (see AppNameCacheDao).
 */
@Entity
public class AppNameCache {

    @Id(autoincrement = true)
    private Long id;
    private String packageName;
    private String lang;
    private String name;

    @Generated
    public AppNameCache(Long id, String packageName, String lang, String name) {
        this.id = id;
        this.packageName = packageName;
        this.lang = lang;
        this.name = name;
    }

    @Generated
    public AppNameCache() {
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

    public String getLang() {
        return this.lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
