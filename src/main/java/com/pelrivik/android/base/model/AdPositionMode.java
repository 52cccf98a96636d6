package com.pelrivik.android.base.model;

import java.util.HashMap;

/**
 * The remote "ad_position_mode_new" setting: a config id and, per ad position key, a mode number.
 */
public class AdPositionMode {
    public String id;
    public HashMap<String, Integer> config;

    public String getId() { return id; }
    public HashMap<String, Integer> getConfig() { return config; }

    @Override
    public String toString() {
        return "AdPositionMode{id=" + id + ", config=" + config + "}";
    }
}
