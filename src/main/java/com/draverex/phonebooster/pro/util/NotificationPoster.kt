package com.draverex.phonebooster.pro.util

import android.app.Notification
import android.content.Context
import android.content.Intent

/**
 * The unread count on the app's launcher icon: carried by a notification (Notification.number and,
 * on MIUI, its extraNotification message count) and announced to launchers with the common
 * BADGE_COUNT_UPDATE broadcast. A count of 0 clears the badge.
 */
object NotificationPoster {
    const val ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE"

    /** The count last announced; -1 before any. */
    @Volatile
    var badgeCount = -1
        private set

    /** Puts the count on the notification about to be shown, then announces it. */
    @JvmStatic
    fun applyBadgeCount(count: Int, context: Context?, notification: Notification?) {
        if (notification != null) {
            @Suppress("DEPRECATION")
            notification.number = count
            try {
                val extra = notification.javaClass.getDeclaredField("extraNotification").apply { isAccessible = true }.get(notification)
                extra?.javaClass?.getDeclaredMethod("setMessageCount", Int::class.javaPrimitiveType)?.invoke(extra, count)
            } catch (ignored: Exception) {
                // not MIUI
            }
        }
        post(count, context, notification)
    }

    /** Announces the count for the app's launcher activity. */
    @JvmStatic
    fun post(count: Int, context: Context?, notification: Notification?) {
        if (context == null) return
        val badge = if (count < 0) 0 else count
        badgeCount = badge
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className
        val intent = Intent(ACTION_BADGE_COUNT_UPDATE)
            .putExtra("badge_count", badge)
            .putExtra("badge_count_package_name", context.packageName)
            .putExtra("badge_count_class_name", launcher)
        try {
            context.sendBroadcast(intent)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
