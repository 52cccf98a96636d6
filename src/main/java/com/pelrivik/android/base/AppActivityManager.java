package com.pelrivik.android.base;

/**
 * The activity stack under the name the notification screens use.
 */
public class AppActivityManager {
    public static ActivityStackManager getInstance() {
        return ActivityStackManager.getInstance();
    }
}
