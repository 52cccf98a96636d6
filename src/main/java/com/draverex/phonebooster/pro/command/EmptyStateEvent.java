package com.draverex.phonebooster.pro.command;

/**
 * Tells the list screens whether they still have items.
 */
public class EmptyStateEvent {
    private final boolean hasData;

    public EmptyStateEvent(boolean hasData) {
        this.hasData = hasData;
    }

    public boolean hasData() {
        return hasData;
    }

    public boolean hasItems() {
        return hasData;
    }
}
