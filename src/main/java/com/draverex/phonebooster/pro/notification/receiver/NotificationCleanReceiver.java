/*
 * Cancels the notification whose id arrives in the "notifyId" int extra.
 */
package com.draverex.phonebooster.pro.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

public class NotificationCleanReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent gives 0 and a missing extra gives -1. Both fail the check below, so only
        // positive ids cancel anything.
        int notifyId = intent != null ? intent.getIntExtra("notifyId", -1) : 0;
        if (notifyId > 0) {
            NotificationManagerCompat manager = NotificationManagerCompat.from(context);
            manager.cancel(notifyId);
        }
    }
}
