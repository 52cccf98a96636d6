package com.pelrivik.android.base.utils;

/** The feature screen the user is in (entered and not yet left), for reports that ask for it. */
public final class SceneTracker {
    private static String currentScene;

    private SceneTracker() {
    }

    public static synchronized void enter(String scene) {
        currentScene = scene == null ? "" : scene;
    }

    /** Leaves the given scene, or whatever scene is current for null. */
    public static synchronized void leave(String scene) {
        if (scene == null || scene.equals(currentScene)) {
            currentScene = null;
        }
    }

    public static synchronized String getCurrentScene() {
        return currentScene;
    }
}
