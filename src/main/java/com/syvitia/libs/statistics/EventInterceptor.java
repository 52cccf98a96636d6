package com.syvitia.libs.statistics;

import com.google.gson.JsonArray;

/**
 * Set on StatisticsAgent: isBlocked drops an event before it is built; intercept sees (and may
 * edit) the entries of each built event and of each upload batch.
 */
public interface EventInterceptor {
    boolean isBlocked(StatisticsEvent event);

    JsonArray intercept(StatisticsEvent event, JsonArray events);
}
