// Stand-in for com.google.firebase.messaging.RemoteMessage (Firebase is not served by Maven
// Central): a push message's data and notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data != null ? data : new HashMap<>();
        this.notification = notification;
    }

    /**
     * A message as the push service delivers it: its extras are the data, except the service's own
     * keys (google.*, gcm.*, from, message_type, collapse_key); gcm.notification.* / gcm.n.* title
     * and body make the notification part.
     */
    public RemoteMessage(Bundle extras) {
        this(dataOf(extras), notificationOf(extras));
    }

    private static Map<String, String> dataOf(Bundle extras) {
        Map<String, String> data = new HashMap<>();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    private static Notification notificationOf(Bundle extras) {
        if (extras == null) {
            return null;
        }
        String title = extras.getString("gcm.notification.title", extras.getString("gcm.n.title"));
        String body = extras.getString("gcm.notification.body", extras.getString("gcm.n.body"));
        return title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
