package com.draverex.phonebooster.pro.data.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity stored in the JUNK_RESULT_MODEL table (see JunkResultModelDao).
 */
@Entity
public class JunkResultModel {

    @Id(autoincrement = true)
    private Long id;
    private Long timeStamp;
    private Long trashSize;
    private String packageName;

    @Generated
    public JunkResultModel(Long id, Long timeStamp, Long trashSize, String packageName) {
        this.id = id;
        this.timeStamp = timeStamp;
        this.trashSize = trashSize;
        this.packageName = packageName;
    }

    @Generated
    public JunkResultModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTimeStamp() {
        return this.timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public Long getTrashSize() {
        return this.trashSize;
    }

    public void setTrashSize(Long trashSize) {
        this.trashSize = trashSize;
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
