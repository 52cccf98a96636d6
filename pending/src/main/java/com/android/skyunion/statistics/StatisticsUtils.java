package com.android.skyunion.statistics;

import com.android.pelrivik.statistics.EventTracker;

/**
 * Shorthand for an event with key/value sub ids.
 */
public class StatisticsUtils {
    public static void logEvent(String event, Object... params) {
        EventTracker.trackEventWithParams(event, params);
    }
}
