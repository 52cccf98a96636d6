package com.syvitia.libs.statistics;

import android.content.Context;

import com.syvitia.libs.statistics.event.StartupEvent;

import java.util.concurrent.Callable;

/**
 * An activity left the front: when no timed page is left, the session ends and its use time is
 * sent as an exit entry.
 */
final class ActivityStoppedCallable implements Callable<Object> {
    private final String page;
    private final Context context;

    ActivityStoppedCallable(String page, Context context, Object unused) {
        this.page = page;
        this.context = context;
    }

    @Override
    public Object call() {
        long useTime;
        synchronized (ActivityTracker.class) {
            if (page == null || ActivityTracker.activityTimes.remove(page) == null
                    || !ActivityTracker.activityTimes.isEmpty() || ActivityTracker.sessionStartTime == 0) {
                return null;
            }
            useTime = System.currentTimeMillis() - ActivityTracker.sessionStartTime;
            ActivityTracker.sessionStartTime = 0;
        }
        StartupEvent event = StartupEvent.create(false);
        event.useTime = useTime;
        StatisticsAgent.getInstance().track(event);
        return null;
    }
}
