package com.draverex.phonebooster.pro.command;

/**
 * A notification hint was shown: 0 spam, 1 protection.
 */
public class NotificationHintShownEvent {
    public int type;

    public NotificationHintShownEvent() {
    }

    public NotificationHintShownEvent(int type) {
        this.type = type;
    }
}
