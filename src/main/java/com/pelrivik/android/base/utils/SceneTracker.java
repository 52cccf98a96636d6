package com.pelrivik.android.base.utils;

/**
 * The scene (feature page) the user is in, for reports: enter(name) sets it, leave clears it.
 */
public class SceneTracker {
    private static volatile String current;

    public static synchronized void enter(String scene) {
        current = scene;
    }

    public static synchronized void leave(String scene) {
        if (scene == null || scene.equals(current)) {
            current = null;
        }
    }

    public static String getCurrent() {
        return current;
    }
}
