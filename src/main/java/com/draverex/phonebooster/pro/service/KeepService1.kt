/*
 * Foreground service that, on each start, builds a notification that opens MainActivity and calls
 * startForeground with id 2101. On API 26 and above, the notification uses a low-importance
 * channel, which is created after building; below 26, the notification is also posted directly.
 * Errors while building are swallowed, and startForeground still runs with the field's current
 * value.
 */
package com.draverex.phonebooster.pro.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.os.Build
import android.os.IBinder
import android.util.Log
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.atn.smart.cleanmaster.R

/**
 * 该类的功能描述 保活策略1
 *
 */
class KeepService1 : Service() {
    /**
     * These fields persist across starts, so a failed rebuild leaves the previous notification in
     * place for startForeground.
     */
    private var manager: NotificationManager? = null
    private var notification: Notification? = null

    override fun onBind(intent: Intent): IBinder? {
        Log.e("Arlo", "KeepService1  onBind")
        return  null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

            Log.e("Arlo", "KeepService1  onStartCommand")
            try {

                manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
                val luanchMain = Intent(this, MainActivity::class.java)
                val pendingIntent = PendingIntent.getActivity(
                        this,
                        1002 , luanchMain,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                // The channel can be created after the build because it only has to exist when
                // startForeground posts the notification.
                if (Build.VERSION.SDK_INT >= 26) {
                    notification = Notification.Builder(
                        this,
                        "your_custom_id"
                    )
                        .setContentTitle("Keep通知Title1")
                        .setContentText("Keep通知Content1")
                        .setSmallIcon(R.drawable.ic_stat_name)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .build()
                    val notificationChannel = NotificationChannel(
                        "your_custom_id",
                        "your_custom_name", NotificationManager.IMPORTANCE_LOW
                    )
                    manager?.createNotificationChannel(notificationChannel)

                } else {
                    notification = Notification.Builder(this)
                            .setContentTitle("通知Title1")
                            .setContentText("通知Content1")
                            .setSmallIcon(R.drawable.ic_stat_name)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .build()
                    // The pre-26 path posts id 2101 itself, and startForeground below reuses that
                    // id, so the same notification is updated rather than duplicated.
                    manager?.notify(2101, notification)
                }
            } catch (t: Throwable) {
            }
            startForeground(2101, notification)

        // Returns the base Service default restart mode rather than a chosen one.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Enters the foreground with an empty Notification under the same id 2101, then at once drops
     * foreground, removes that notification and stops itself.
     */
    inner class CustomTestInnerService : Service() {

        override fun onBind(intent: Intent?): IBinder? {
            return null
        }

        override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
            startForeground(2101, Notification())
            stopForeground(true)
            stopSelf()
            return super.onStartCommand(intent, flags, startId)
        }
    }
}
