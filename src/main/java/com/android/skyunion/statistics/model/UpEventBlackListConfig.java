package com.android.skyunion.statistics.model;

import java.util.List;

/**
 * Behaviour blacklist from the server: names of statistics events that are not uploaded.
 */
public class UpEventBlackListConfig {
    public long version;
    public List<String> list;
}
