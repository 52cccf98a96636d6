package com.draverex.phonebooster.pro.command;

import android.app.PendingIntent;

import java.util.Map;

/**
 * Content intents of the stored notifications, by row id.
 */
public class NotificationIntentCommand {
    public Map<Long, PendingIntent> pendingIntents;
    public boolean shouldRefresh = true;

    public NotificationIntentCommand(Map<Long, PendingIntent> pendingIntents) {
        this.pendingIntents = pendingIntents;
    }
}
