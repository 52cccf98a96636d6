package com.pelrivik.android.base.utils;

/** One listener kept across screens; a screen that is done with it clears it with setListener(null). */
public final class ListenerHolder {
    private static Object listener;

    private ListenerHolder() {
    }

    public static synchronized void setListener(Object l) {
        listener = l;
    }

    public static synchronized Object getListener() {
        return listener;
    }
}
