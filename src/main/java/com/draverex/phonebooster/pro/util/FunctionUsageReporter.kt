package com.draverex.phonebooster.pro.util

import android.content.Context
import com.pelrivik.android.base.HandlerHelper

/**
 * Told when the user starts a function whose reminder may be showing (101 boost, 102 junk clean,
 * 103 cpu, 104 battery: the ids of those reminder notifications): the reminder is taken away, as
 * the boost, cooling and battery screens do themselves. A null context means the app's.
 */
object FunctionUsageReporter {
    @JvmStatic
    fun report(notificationId: Int, context: Context?) {
        NotificationHelper.cancelNotification(notificationId, context ?: HandlerHelper.getInstance().context)
    }
}
