/*
 * Counts the started activities whose class names are not in the ignored list, and turns that
 * count into foreground and background callbacks, plus a change callback on each resume. The count
 * moves between 0 and 1 only at real transitions, so each transition calls the callback once. A
 * stop that is part of a configuration change never sends the app to the background.
 */
package com.pelrivik.android.base.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells when the app comes to the foreground (its first started activity) and goes to the
 * background (its last one stopped), and when the resumed activity changes. Activities in the
 * ignored list (pop-ups over other apps) neither bring the app to the foreground nor send it back.
 */
public class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public interface Callback {
        void onForegroundChanged(boolean foreground);

        void onAppForeground(Activity activity, String activityName);

        void onActivityChanged(Activity activity);

        void onAppBackground(Activity activity, String activityName);
    }

    private static AppLifecycleTracker instance;

    private final List<String> ignored = new ArrayList<>();
    private Callback callback;
    /**
     * Started but not yet stopped activities that are not ignored.
     */
    private int startedCount;
    private boolean foreground;

    private AppLifecycleTracker() {
    }

    /** The tracker, registered with the application on first use. */
    public static synchronized AppLifecycleTracker getInstance(Application application) {
        if (instance == null) {
            instance = new AppLifecycleTracker();
            if (application != null) {
                // Registers only on the call that creates the instance; if that call passes null,
                // later calls never register.
                application.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public void setIgnoredActivities(List<String> activityNames) {
        ignored.clear();
        if (activityNames != null) {
            ignored.addAll(activityNames);
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public boolean isForeground() {
        return foreground;
    }

    /**
     * Matches the fully qualified class name from getClass().getName(), so the names given to
     * setIgnoredActivities must use that form.
     */
    private boolean isIgnored(Activity activity) {
        return ignored.contains(activity.getClass().getName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isIgnored(activity)) {
            return;
        }
        startedCount++;
        // Example: A starts (count 1, foreground callbacks), B starts on top (count 2, no
        // callbacks), A stops (count 1, no callbacks).
        if (startedCount == 1 && !foreground) {
            foreground = true;
            if (callback != null) {
                callback.onForegroundChanged(true);
                callback.onAppForeground(activity, activity.getClass().getName());
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (callback != null && !isIgnored(activity)) {
            // This also runs when the user moves between the app's own screens, not only when the
            // app comes to the foreground.
            callback.onActivityChanged(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isIgnored(activity)) {
            return;
        }
        // The clamp keeps a stop with no matching counted start from pushing the count below 0.
        startedCount = Math.max(0, startedCount - 1);
        // On rotation the count briefly drops to 0, but isChangingConfigurations keeps foreground
        // true. The recreated activity's start then brings the count back to 1 and sees foreground
        // already set, so neither transition is reported.
        if (startedCount == 0 && foreground && !activity.isChangingConfigurations()) {
            foreground = false;
            if (callback != null) {
                callback.onForegroundChanged(false);
                callback.onAppBackground(activity, activity.getClass().getName());
            }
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
