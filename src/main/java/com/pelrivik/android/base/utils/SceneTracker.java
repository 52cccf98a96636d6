package com.pelrivik.android.base.utils;

/**
 * The scene (feature page) the user is in, for reports: enter(name) sets it, leave clears it.
 */
public class SceneTracker {
    private static volatile String current;

    public static void enter(String scene) {
        current = scene;
    }

    public static void leave(String scene) {
        current = null;
    }

    public static String getCurrent() {
        return current;
    }
}
