package com.draverex.phonebooster.pro.util

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Small notification actions of the feature screens. */
object NotificationHelper {
    /** Removes the app's notification with this id, if it is shown. */
    @JvmStatic
    fun cancelNotification(id: Int, context: Context?) {
        if (context == null) return
        try {
            NotificationManagerCompat.from(context).cancel(id)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
}
