package com.syvitia.libs.statistics.report;

import com.syvitia.libs.statistics.Event;

/**
 * Parent of the reporters (launch and interact-launch): queued events that decide themselves
 * whether they report and whether a failed upload is retried.
 */
public abstract class Reporter extends Event {
}
