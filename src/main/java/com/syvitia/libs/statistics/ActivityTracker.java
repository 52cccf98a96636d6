/*
 * Tracks activity lifecycle for the statistics library by registering one shared set of callbacks
 * on the Application. On start, stop and destroy, each callback takes the activity's class name as
 * the page name plus the app context, wraps them in a callable and hands it to runSafely, which
 * runs it on the bolts background executor and falls back to the calling thread if the executor
 * rejects it. sessionStartTime is public shared state that StatisticsAgent reads and resets, with
 * 0 meaning no session is recorded.
 */
package com.syvitia.libs.statistics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.RestrictTo;

import bolts.ExecutorException;
import bolts.Task;

import common.core.util.AppContextUtils;

import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.Callable;

@RestrictTo({RestrictTo.Scope.LIBRARY})
public class ActivityTracker {
    public static long sessionStartTime;
    private static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityDestroyed(Activity activity) {
            // Any failure here leaves page null and the callable is still run.
            String page = null;
            try {
                page = activity.getClass().getName();
            } catch (Throwable ignored) {
            }

            Objects.requireNonNull(StatisticsAgent.getInstance());
            Context context = AppContextUtils.getAppContext(activity);
            ActivityTracker.runSafely(new ActivityDestroyedCallable(page, context, null));
        }

        public void onActivityPaused(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        public void onActivityStarted(Activity activity) {
            String page = null;
            try {
                page = activity.getClass().getName();
            } catch (Throwable ignored) {
            }

            Objects.requireNonNull(StatisticsAgent.getInstance());
            Context context = AppContextUtils.getAppContext(activity);
            ActivityTracker.runSafely(new ActivityStartedCallable(context, page));
        }

        public void onActivityStopped(final Activity activity) {
            Objects.requireNonNull(StatisticsAgent.getInstance());
            String page = null;

            try {
                page = activity.getClass().getName();
            } catch (Throwable ignored) {
            }

            Context context = AppContextUtils.getAppContext(activity);
            ActivityTracker.runSafely(new ActivityStoppedCallable(page, context, null));
        }
    };
    public static HashMap<String, Long> activityTimes = new HashMap<>();

    // Runs the callable on the calling thread when the task executor rejected it
    static void runSafely(Callable callable) {
        // A rejected submission fails the task at once with ExecutorException, so the error is
        // already visible here; an accepted task is still pending and reports no error. Any
        // throwable, including one from the fallback call, is printed and never rethrown, so the
        // lifecycle callbacks do not propagate it.
        try {
            Task task = Task.callInBackground(callable);
            if (task.getError() instanceof ExecutorException) {
                callable.call();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    // Unregistering first makes repeated calls idempotent: the same callback object is never
    // registered twice, so each lifecycle event is handled once.
    public static void register(Application application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }
}
