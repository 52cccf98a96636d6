package com.pelrivik.android.base;

/**
 * The same activity stack as ActivityStack, under the name most screens use.
 */
public class ActivityStackManager extends ActivityStack {
    ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return (ActivityStackManager) ActivityStack.getInstance();
    }
}
