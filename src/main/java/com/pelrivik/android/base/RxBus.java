package com.pelrivik.android.base;

/**
 * The app's one event bus (EventBus) under the name some callers use.
 */
public final class RxBus {
    private RxBus() {
    }

    public static EventBus getInstance() {
        return EventBus.getInstance();
    }

    public static EventBus getDefault() {
        return EventBus.getInstance();
    }

    public static EventBus get() {
        return EventBus.getInstance();
    }
}
