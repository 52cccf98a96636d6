package com.syvitia.libs.statistics;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * An activity was destroyed without a stop: its page is no longer timed.
 */
final class ActivityDestroyedCallable implements Callable<Object> {
    private final String page;

    ActivityDestroyedCallable(String page, Context context, Object unused) {
        this.page = page;
    }

    @Override
    public Object call() {
        if (page != null) {
            synchronized (ActivityTracker.class) {
                ActivityTracker.activityTimes.remove(page);
            }
        }
        return null;
    }
}
