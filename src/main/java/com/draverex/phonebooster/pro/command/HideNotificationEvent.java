package com.draverex.phonebooster.pro.command;

/**
 * Asks the notification monitor to hide its summary: 0 spam, 1 protection.
 */
public class HideNotificationEvent {
    public int type;

    public HideNotificationEvent() {
    }

    public HideNotificationEvent(int type) {
        this.type = type;
    }
}
