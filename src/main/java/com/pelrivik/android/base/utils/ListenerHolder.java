package com.pelrivik.android.base.utils;

/**
 * Keeps one listener for a screen that has to reach its caller (cleared with setListener(null)).
 */
public class ListenerHolder {
    private static Object listener;

    public static void setListener(Object l) {
        listener = l;
    }

    public static Object getListener() {
        return listener;
    }
}
