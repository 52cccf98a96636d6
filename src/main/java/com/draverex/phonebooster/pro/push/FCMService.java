/*
 * Receives Firebase Cloud Messaging callbacks. Each incoming message is handed to the PushManager
 * singleton. Each new registration token is sent to PushManager.uploadToken and also given to
 * AppsFlyer as its uninstall-tracking token.
 */
package com.draverex.phonebooster.pro.push;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class FCMService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        PushManager.getInstance().handleMessage(this, remoteMessage);
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onNewToken(String token) {
        super.onNewToken(token);
        PushManager.getInstance().uploadToken(token);
        AppsFlyerLib.getInstance().updateServerUninstallToken(getApplicationContext(), token);
    }
}
