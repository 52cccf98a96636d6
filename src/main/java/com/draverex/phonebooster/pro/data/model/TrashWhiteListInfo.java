package com.draverex.phonebooster.pro.data.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity stored in the TRASH_WHITE_LIST_INFO table (see TrashWhiteListInfoDao).
 */
@Entity
public class TrashWhiteListInfo {

    @Id(autoincrement = true)
    private Long id;
    private String name;
    private String path;
    private String packageName;
    private String cacheType;
    private int trashType;
    private long addTime;

    @Generated
    public TrashWhiteListInfo(Long id, String name, String path, String packageName, String cacheType, int trashType, long addTime) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.packageName = packageName;
        this.cacheType = cacheType;
        this.trashType = trashType;
        this.addTime = addTime;
    }

    @Generated
    public TrashWhiteListInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getCacheType() {
        return this.cacheType;
    }

    public void setCacheType(String cacheType) {
        this.cacheType = cacheType;
    }

    public int getTrashType() {
        return this.trashType;
    }

    public void setTrashType(int trashType) {
        this.trashType = trashType;
    }

    public long getAddTime() {
        return this.addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }
}
