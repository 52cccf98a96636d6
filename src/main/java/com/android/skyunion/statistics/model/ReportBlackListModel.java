package com.android.skyunion.statistics.model;

import java.util.List;

/**
 * Event blacklist from the server: events (or only some of their sub ids) that are not tracked.
 */
public class ReportBlackListModel {
    public long version;
    public List<Item> list;

    public static class Item {
        /** The event name. */
        public String behavior_id;
        /** Sub ids blocked for that event; empty or missing blocks the whole event. */
        public List<String> sub_behavior_ids;
    }
}
