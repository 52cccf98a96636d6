/*
 * Holds a list of strings in library together with two version numbers and a flag for whether it
 * is the latest.
 */
package com.draverex.phonebooster.pro.data.net.model;

import com.pelrivik.android.base.net.model.BaseModel;

import java.util.List;

public class WhiteListConfig extends BaseModel {

    public long version;
    public long loacl_version;
    public boolean is_latest;
    public List<String> library;

}
