/*
 * Gives background code a second entry point to BaseApp. Each static method hands its runnable to
 * BaseApp's main-thread helpers, and each instance method reads BaseApp's current context,
 * application or top activity. Paired names such as post and postToMain, or runOnUiThread and
 * runOnMainThread, make the same call.
 */
package com.pelrivik.android.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;

/**
 * The same holder as BaseApp, under the name the background code uses: the application context,
 * the main-thread handler and posting to it.
 */
public class HandlerHelper {
    private static final HandlerHelper INSTANCE = new HandlerHelper();

    public Context mContext;

    public static HandlerHelper getInstance() {
        // Each call overwrites the shared instance's mContext with BaseApp's context, so it
        // reflects what BaseApp holds at that moment.
        INSTANCE.mContext = BaseApp.getInstance().getContext();
        return INSTANCE;
    }

    public static Handler getHandler() {
        return BaseApp.getHandler();
    }

    public static Handler getMainHandler() {
        return BaseApp.getHandler();
    }

    public static void post(Runnable runnable) {
        BaseApp.post(runnable);
    }

    public static void postToMain(Runnable runnable) {
        BaseApp.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        BaseApp.postDelayed(runnable, delayMillis);
    }

    public static void executeDelayed(Runnable runnable, long delayMillis) {
        BaseApp.postDelayed(runnable, delayMillis);
    }

    public static void runOnUiThread(Runnable runnable) {
        BaseApp.runOnUiThread(runnable);
    }

    public static void runOnMainThread(Runnable runnable) {
        BaseApp.runOnUiThread(runnable);
    }

    /** The application (a ContextWrapper, as the permission requests take it). */
    public ContextWrapper getContext() {
        Context context = BaseApp.getInstance().getContext();
        // Null when BaseApp has no context yet or holds one that is not a ContextWrapper; an
        // Application is always a ContextWrapper.
        return context instanceof ContextWrapper ? (ContextWrapper) context : null;
    }

    public Context getAppContext() {
        return BaseApp.getInstance().getContext();
    }

    public Context getApplicationContext() {
        return BaseApp.getInstance().getContext();
    }

    public Application getApplication() {
        return BaseApp.getInstance().getApplication();
    }

    public Application getApp() {
        return BaseApp.getInstance().getApplication();
    }

    public Activity getTopActivity() {
        return BaseApp.getInstance().getTopActivity();
    }

    public void exit() {
        BaseApp.getInstance().exit();
    }
}
