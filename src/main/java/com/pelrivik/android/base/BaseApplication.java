package com.pelrivik.android.base;

import android.app.Application;

/**
 * Base of the app's Application and of its feature modules (each module's "App" class is made
 * by reflection and asked to create and start its parts). The static flags tell whether any
 * activity of the app is in front; BaseApp's lifecycle tracking keeps them.
 */
public class BaseApplication extends Application {
    public static boolean isForeground;
    public static boolean isAppForeground;
    public static boolean isInBackground = true;
    /** Set by the host from its own lifecycle tracker. */
    public static boolean appInForeground;
    /** Game mode is on (notifications and pop-ups hold back). */
    public static boolean isGoMode;
    /** Pop-up reminders are blocked for this session. */
    public static boolean isBlocked;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseApp.getInstance().init(this);
    }

    /** Creates this module's parts; the host calls it for every module. */
    public void createModules(Application application) {
    }

    /** Starts this module's parts after all were created. */
    public void startModules(Application application) {
    }
}
