package com.draverex.phonebooster.pro.util

import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews

/**
 * Gives the texts of the app's custom notification views the system's notification title color,
 * so they stay readable on ROMs whose notification background is dark (used below API 29, which
 * has no night-mode notification resources).
 */
class RemoteViewStyler private constructor(context: Context) {
    /** The title color of the system's notification text appearance. */
    val textColor: Int = try {
        val array = context.obtainStyledAttributes(android.R.style.TextAppearance_Material_Notification_Title, intArrayOf(android.R.attr.textColor))
        try {
            array.getColor(0, Color.BLACK)
        } finally {
            array.recycle()
        }
    } catch (e: RuntimeException) {
        Color.BLACK
    }

    fun applyStyle(remoteViews: RemoteViews?, viewId: Int) {
        remoteViews?.setTextColor(viewId, textColor)
    }

    companion object {
        @Volatile
        private var instance: RemoteViewStyler? = null

        @JvmStatic
        fun getInstance(context: Context): RemoteViewStyler =
            instance ?: synchronized(this) { instance ?: RemoteViewStyler(context.applicationContext ?: context).also { instance = it } }
    }
}
