package com.android.skyunion.statistics;


/**
 * Shorthand for an event with key/value sub ids.
 */
public class StatisticsUtils {
    public static void logEvent(String event, Object... params) {
        EventTracker.trackEventWithParams(event, params);
    }
}
