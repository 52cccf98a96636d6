package com.draverex.phonebooster.pro.data.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity stored in the AGGREGATION_GARBAGE_MODEL table (see AggregationGarbageModelDao).
 */
@Entity
public class AggregationGarbageModel {

    @Id(autoincrement = true)
    private Long id;
    private String packageName;
    private String path;
    private String name;
    private int garbageType;

    @Generated
    public AggregationGarbageModel(Long id, String packageName, String path, String name, int garbageType) {
        this.id = id;
        this.packageName = packageName;
        this.path = path;
        this.name = name;
        this.garbageType = garbageType;
    }

    @Generated
    public AggregationGarbageModel() {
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

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getGarbageType() {
        return this.garbageType;
    }

    public void setGarbageType(int garbageType) {
        this.garbageType = garbageType;
    }

    /** The kind of cache an entry stands for is its garbage type; its name names that kind. */
    public int getCacheType() {
        return garbageType;
    }

    public String getCacheTypeName() {
        return name;
    }
}
