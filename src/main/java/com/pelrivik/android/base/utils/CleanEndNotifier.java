/*
 * Holds one shared list of listeners and calls each of them, in the order they were added, with
 * the result given to onCleanEnd.
 */
package com.pelrivik.android.base.utils;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells interested parts that a clean finished (the result it reports may be null).
 */
public class CleanEndNotifier {
    public interface Listener {
        void onCleanEnd(Object result);
    }

    public static final CleanEndNotifier instance = new CleanEndNotifier();

    /**
     * A listener may add or remove listeners while a dispatch is running, because the loop works
     * through a snapshot taken when it starts.
     */
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    public static CleanEndNotifier getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        // A listener that is added twice is still called only once.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void onCleanEnd(Object result) {
        for (Listener l : listeners) {
            l.onCleanEnd(result);
        }
    }
}
