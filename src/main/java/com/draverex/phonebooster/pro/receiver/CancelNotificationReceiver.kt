package com.draverex.phonebooster.pro.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import com.draverex.phonebooster.pro.util.CommonHelper

/**
 * The "type" extra is the notification id to cancel, and a missing id or -1 skips it. Id 102 with
 * "notification_cancelled" also calls CommonHelper.saveLastTrashCleanTime().
 */
class CancelNotificationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val action = intent?.action
        val type = intent?.getIntExtra("type", -1)
        if (type != null && type != -1) {
            try {
                NotificationManagerCompat.from(context!!).cancel(type)
            } catch (ignored: Throwable) {
            }
        }
        if ("notification_cancelled" == action && type != null && type == 102) {
            CommonHelper.saveLastTrashCleanTime()
        }
    }
}
