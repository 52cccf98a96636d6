package com.draverex.phonebooster.pro.notification.service

import android.content.Context
import android.widget.RemoteViews

/**
 * Gives custom notification text the colour of the system's notification text, so that it stays
 * readable on the notification background of older systems (RemindNotifier uses it below API 29).
 */
class NotificationStyleHelper private constructor(context: Context) {

    private val textColor: Int

    init {
        val attrs = context.applicationContext.obtainStyledAttributes(
            android.R.style.TextAppearance_Material_Notification,
            intArrayOf(android.R.attr.textColor)
        )
        textColor = attrs.getColor(0, 0)
        attrs.recycle()
    }

    /** Sets the system notification text colour on the text view [viewId]; a theme without one leaves it as is. */
    fun applyTextStyle(remoteViews: RemoteViews, viewId: Int) {
        if (textColor != 0) {
            remoteViews.setTextColor(viewId, textColor)
        }
    }

    companion object {
        @Volatile
        private var helper: NotificationStyleHelper? = null

        @JvmStatic
        fun getInstance(context: Context): NotificationStyleHelper {
            return helper ?: synchronized(this) {
                helper ?: NotificationStyleHelper(context).also { helper = it }
            }
        }
    }
}
