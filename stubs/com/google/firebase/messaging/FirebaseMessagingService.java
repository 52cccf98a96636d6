// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (Firebase is not served by
// Maven Central). No push service delivers here, so nothing calls these.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
