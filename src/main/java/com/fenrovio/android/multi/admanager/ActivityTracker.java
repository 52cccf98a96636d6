/*
 * Tracks which activities are alive and which one is in the foreground, by registering lifecycle
 * callbacks on the Application once through init. Activities whose class name contains the app's
 * package name go on one stack, and activities from two ad SDK packages go on a separate stack.
 * Each stack pushes on create or first resume and removes on destroy, so the getters return the
 * most recently added activity that is still alive. The resumed activity is also held weakly from
 * resume until pause. Nothing is tracked until init has run.
 */
package com.fenrovio.android.multi.admanager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenrovio.android.multi.admanager.cache2.AdCacheManager;
import com.fenrovio.android.multi.admanager.log.AdLog;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Stack;

/**
 * Activity 跟踪器
 * 自动获取当前的activity
 */
public class ActivityTracker {

    private static final String TAG = "e";
    /**
     * Static, so the callbacks are registered at most once per process. It is set only after
     * registration succeeds, which lets a failed init be retried.
     */
    private static boolean initialized = false;

    /**
     * Holds strong references to the app's own activities until onActivityDestroyed removes them.
     */
    private final Stack<Activity> startedActivities = new Stack<>();
    private final Stack<Activity> thirdPartyActivities = new Stack<>();
    /**
     * Weak, so a paused activity is not kept alive by the tracker. It is null from a pause until
     * the next resume.
     */
    private WeakReference<Activity> currentActivity;
    /**
     * Empty or null until init, and while it is, isOwnActivity is false for every activity.
     */
    private String packageName;
    private boolean resumedOnce = false;
    /**
     * Set by every pause and cleared by every resume. It stays true at stop time only if no other
     * activity resumed in between.
     */
    private boolean inBackground = true;


    public static final int initState = 0;

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {

        private boolean isOwnActivity(Activity activity) {
            if (activity == null) {
                return false;
            }

            Objects.requireNonNull(AdCacheManager.getInstance());
            String className = activity.getClass().getName();
            // This is a substring test, not a prefix test: a package name of com.example.app
            // matches com.example.app.Main and also com.example.app2.Main.
            return TextUtils.isEmpty(ActivityTracker.this.packageName) || !className.contains(ActivityTracker.this.packageName) ? false : true;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {


            if (isOwnActivity(activity)) {
                AdLog.debug2(TAG, "onActivityCreated : " + activity.getClass().getName());
                startedActivities.add(activity);
            } else {
                String name = activity.getClass().getName();
                // Activities from these ad SDKs are kept apart so getTopThirdPartyActivity can
                // reach a screen the SDK opened itself.
                if (name.contains("com.applovin")
                        || name.contains("com.mbridge.msdk")) {
                    thirdPartyActivities.add(activity);
                }
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (!resumedOnce) {
                resumedOnce = true;
                Objects.requireNonNull(ActivityTracker.this);
                Objects.requireNonNull(AdCacheManager.getInstance());
            }

            ActivityTracker.this.inBackground = false;
            AdLog.debug2(TAG, "onActivityResumed : " + activity.getClass().getName());
            // Activities created before init missed onActivityCreated, so they are pushed on their
            // first resume. The contains check stops later resumes from adding a duplicate.
            if (!startedActivities.contains(activity) && isOwnActivity(activity)) {
                AdLog.debug2(TAG, "onActivityResumed 添加到activity : " + activity.getClass().getName());
                startedActivities.add(activity);
            } else {
                AdLog.debug2(TAG, "onActivityResumed 没添加到activity : "+startedActivities.contains(activity)+" | " + activity.getClass().getName());
            }

            // 当前的activity
            {
                WeakReference<Activity> current = currentActivity;
                if (current != null) {
                    current.clear();
                    currentActivity = null;
                }
                currentActivity = new WeakReference<Activity>(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

            // On a switch from A to B, A pauses and B resumes before A stops, so inBackground is
            // false again by then.
            inBackground = true;
            AdLog.debug2(TAG, "onActivityPaused : " + activity.getClass().getName());
            WeakReference<Activity> current = currentActivity;
            if (current != null) {
                current.clear();
            }
            currentActivity = null;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // True only when the stopping activity was the last one resumed, e.g. the app went to
            // the background, not A to B.
            if (resumedOnce && inBackground) {
                resumedOnce = false;
                Objects.requireNonNull(ActivityTracker.this);
                Objects.requireNonNull(AdCacheManager.getInstance());
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Stack.remove drops the first matching entry and returns false for an activity that
            // was never tracked, which is logged.
            boolean remove = startedActivities.remove(activity);
            thirdPartyActivities.remove(activity);
            AdLog.debug2(TAG, "onActivityDestroyed : " + activity.getClass().getName() + " | isRemove : " + remove);

        }
    };

    public static ActivityTracker getInstance() {
        return Holder.instance;
    }

    private ActivityTracker() {
    }

    public Activity getTopStartedActivity() {
        try {
            // The catch returns null instead of throwing, e.g. if the stack empties between
            // empty() and lastElement().
            return !startedActivities.empty() ? startedActivities.lastElement() : null;
        } catch (Throwable e) {
            return null;
        }
    }

    public Activity getTopThirdPartyActivity() {
        try {
            return !thirdPartyActivities.empty() ? thirdPartyActivities.lastElement() : null;
        } catch (Throwable t) {
            return null;
        }
    }

    public boolean hasCurrentActivity() {
        final WeakReference<Activity> currentActivity = this.currentActivity;
        // True only between a resume and the next pause, and only while that activity has not been
        // collected.
        return ((currentActivity == null) ? null : currentActivity.get()) != null;
    }

    /**
     * Registers the lifecycle callbacks on the application of the given context.
     *
     * @param context The context of an application that is being tracked.
     */
    public void init(Context context) {
        // Unlocked fast path. The check is repeated inside the lock so two racing calls cannot
        // both register.
        if (initialized) return;

        synchronized (ActivityTracker.class) {
            if (initialized) return;

            try {
                Application application = null;
                if (context instanceof Application) {
                    application = (Application) context;
                } else {
                    Context appContext = context.getApplicationContext();
                    if (appContext instanceof Application) {
                        application = (Application) appContext;
                    }
                }

                // Returns without setting initialized when no Application can be found, so a later
                // call can try again.
                if (application == null) return;

                packageName = context.getPackageName();

                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);

                initialized = true;
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Holder idiom: the instance is built on the first getInstance or Holder access, and JVM class
     * initialization makes that thread-safe.
     */
    static class Holder {
        static final ActivityTracker instance = new ActivityTracker();
    }
}
