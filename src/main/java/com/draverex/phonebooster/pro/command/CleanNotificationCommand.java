package com.draverex.phonebooster.pro.command;

/**
 * Asks the notification monitor to refresh its summary notifications.
 */
public class CleanNotificationCommand {
    public int type;

    public CleanNotificationCommand() {
    }

    public CleanNotificationCommand(int type) {
        this.type = type;
    }
}
