package com.draverex.phonebooster.pro.command;

import android.app.PendingIntent;

import java.util.Map;

/**
 * Content intents of the stored notifications, by row id; posted sticky by the monitor.
 */
public class NotificationIntentsEvent {
    public Map<Long, PendingIntent> pendingIntents;

    public NotificationIntentsEvent(Map<Long, PendingIntent> pendingIntents) {
        this.pendingIntents = pendingIntents;
    }
}
