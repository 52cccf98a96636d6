/*
 * shouldRefresh starts true unless a sender clears it.
 */
package com.draverex.phonebooster.pro.command;

/**
 * Stored notifications changed.
 */
public class NotificationDataChangedCommand {
    public boolean shouldRefresh = true;

    public NotificationDataChangedCommand() {
    }
}
