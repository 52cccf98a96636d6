package com.syvitia.libs.statistics;

import android.content.Context;

import java.util.concurrent.Callable;

/**
 * An activity came to the front: the first one starts the session clock. Pages named in the
 * agent's manualEventNames are not timed.
 */
final class ActivityStartedCallable implements Callable<Object> {
    private final Context context;
    private final String page;

    ActivityStartedCallable(Context context, String page) {
        this.context = context;
        this.page = page;
    }

    @Override
    public Object call() {
        if (page == null || StatisticsAgent.getInstance().manualEventNames.contains(page)) {
            return null;
        }
        synchronized (ActivityTracker.class) {
            if (ActivityTracker.activityTimes.isEmpty() && ActivityTracker.sessionStartTime == 0) {
                ActivityTracker.sessionStartTime = System.currentTimeMillis();
            }
            ActivityTracker.activityTimes.put(page, System.currentTimeMillis());
        }
        return null;
    }
}
