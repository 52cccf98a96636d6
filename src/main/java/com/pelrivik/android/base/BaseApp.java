/*
 * Serves as the app-wide holder of the Application, its context, a lazily made main-thread Handler
 * and a weak reference to the last resumed activity. init must run with the Application before the
 * context getters return anything; it registers one Tracker per distinct Application, which adds
 * and removes activities in ActivityStack, records the resumed activity and counts started
 * activities to set the foreground flags on BaseApplication. getTopActivity prefers
 * ActivityStack's newest non-finishing activity and falls back to that last resumed one.
 */
package com.pelrivik.android.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.pelrivik.android.base.utils.ClickGuard;

import java.lang.ref.WeakReference;

/**
 * Holds the application, the main-thread handler and the activity in front. init registers the
 * lifecycle callbacks that keep ActivityStack and the foreground flags of BaseApplication.
 */
public class BaseApp {
    private static final BaseApp INSTANCE = new BaseApp();
    /**
     * Shared by every post and by release; created on first use under the class lock.
     */
    private static Handler sMainHandler;

    public Context mContext;
    private Application application;
    private WeakReference<Activity> currentActivity;
    /**
     * Number of activities started and not yet stopped; zero means the app is in the background.
     */
    private int startedCount;
    /**
     * The application whose callbacks are registered, so calling init again with it does not
     * register a second Tracker.
     */
    private Application callbacksApp;

    protected BaseApp() {
    }

    public static BaseApp getInstance() {
        return INSTANCE;
    }

    public static synchronized Handler getHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public static Handler getMainHandler() {
        return getHandler();
    }

    public static void post(Runnable runnable) {
        getHandler().post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    /** Runs at once when already on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            getHandler().post(runnable);
        }
    }

    /** Keeps the application and starts tracking its activities (once). */
    public synchronized void init(Application app) {
        setApp(app);
        if (app != null && callbacksApp != app) {
            // A new application starts with no screen of its own started yet and no tap behind it.
            callbacksApp = app;
            startedCount = 0;
            ClickGuard.reset();
            app.registerActivityLifecycleCallbacks(new Tracker());
        }
    }

    public void setApp(Application app) {
        if (app != null) {
            application = app;
            mContext = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        }
    }

    public Application getApplication() {
        return application;
    }

    public Application getApp() {
        return application;
    }

    public Context getContext() {
        return mContext;
    }

    public Context getAppContext() {
        return mContext;
    }

    public Context getApplicationContext() {
        return mContext;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public Activity getTopActivity() {
        Activity top = ActivityStack.getInstance().getTopActivity();
        return top != null ? top : getCurrentActivity();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity == null ? null : new WeakReference<>(activity);
    }

    /** Drops the activity references (the process is going away). */
    public void release() {
        currentActivity = null;
        // Clears every pending runnable on the shared main handler, including ones queued through
        // post or postDelayed by other callers.
        getHandler().removeCallbacksAndMessages(null);
    }

    /** Closes every activity of the app. */
    public void exit() {
        // finish only starts closing; the activities leave ActivityStack later, in
        // onActivityDestroyed.
        ActivityStack.getInstance().finishAllActivities();
        release();
    }

    private void setForeground(boolean foreground) {
        // All three flags are written together, with isInBackground as the inverse of the other
        // two.
        BaseApplication.isForeground = foreground;
        BaseApplication.isAppForeground = foreground;
        BaseApplication.isInBackground = !foreground;
    }

    private class Tracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            ActivityStack.getInstance().add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            startedCount++;
            setForeground(true);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            setCurrentActivity(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Clamped at zero because a stop can arrive for an activity started before init
            // registered the tracker. Example: A started (1), B started on top (2), A stopped (1)
            // keeps the app in the foreground; B stopped (0) turns it to background.
            if (startedCount > 0) {
                startedCount--;
            }
            if (startedCount == 0) {
                setForeground(false);
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            ActivityStack.getInstance().remove(activity);
            // Cleared only when the destroyed activity is the one last resumed, so destroying a
            // background activity leaves it unchanged.
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
        }
    }
}
