package com.draverex.phonebooster.pro.data.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO entity stored in the MULTE_LANGUAGE_CONFIG table (see MulteLanguageConfigDao).
 */
@Entity
public class MulteLanguageConfig {

    @Id(autoincrement = true)
    private Long id;
    private String language;
    private String key;
    private String value;

    @Generated
    public MulteLanguageConfig(Long id, String language, String key, String value) {
        this.id = id;
        this.language = language;
        this.key = key;
        this.value = value;
    }

    @Generated
    public MulteLanguageConfig() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getKey() {
        return this.key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
