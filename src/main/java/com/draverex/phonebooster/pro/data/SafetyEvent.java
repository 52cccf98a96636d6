package com.draverex.phonebooster.pro.data;

/**
 * Posted when the automatic safety scan switch is turned on or off. restart asks a listener to cancel the running alarm
 * before scheduling it again.
 */
public class SafetyEvent {
    private final boolean enabled;
    private final boolean restart;

    public SafetyEvent(boolean enabled) {
        this(enabled, false);
    }

    public SafetyEvent(boolean enabled, boolean restart) {
        this.enabled = enabled;
        this.restart = restart;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isRestart() {
        return restart;
    }
}
