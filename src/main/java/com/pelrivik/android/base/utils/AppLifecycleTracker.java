package com.pelrivik.android.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the app comes to the foreground or goes to the background, counting started
 * activities. Ignored activities (notification pop-ups and the like) neither bring the app to the
 * foreground nor count as leaving it.
 */
public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public interface Callback {
        void onForegroundChanged(boolean foreground);

        void onAppForeground(Activity activity, String activityName);

        void onActivityChanged(Activity activity);

        void onAppBackground(Activity activity, String activityName);
    }

    private static AppLifecycleTracker instance;

    private final List<String> ignoredActivities = new ArrayList<>();
    private Callback callback;
    private int startedCount;

    private AppLifecycleTracker() {
    }

    /** The one tracker, registered with the application on first use. */
    public static synchronized AppLifecycleTracker getInstance(Application application) {
        if (instance == null) {
            instance = new AppLifecycleTracker();
            if (application != null) {
                application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public void setIgnoredActivities(List<String> names) {
        ignoredActivities.clear();
        if (names != null) {
            ignoredActivities.addAll(names);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isForeground() {
        return startedCount > 0;
    }

    private boolean ignored(Activity activity) {
        return ignoredActivities.contains(activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (ignored(activity)) {
            return;
        }
        startedCount++;
        if (startedCount == 1 && callback != null) {
            callback.onForegroundChanged(true);
            callback.onAppForeground(activity, activity.getClass().getName());
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!ignored(activity) && callback != null) {
            callback.onActivityChanged(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (ignored(activity) || startedCount == 0) {
            return;
        }
        startedCount--;
        if (startedCount == 0 && callback != null) {
            callback.onForegroundChanged(false);
            callback.onAppBackground(activity, activity.getClass().getName());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
