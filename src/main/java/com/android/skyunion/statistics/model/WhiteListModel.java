package com.android.skyunion.statistics.model;

import java.util.List;

/**
 * AppsFlyer event whitelist from the server: tracked events that are also logged to AppsFlyer.
 */
public class WhiteListModel {
    public long version;
    public List<String> list;
}
