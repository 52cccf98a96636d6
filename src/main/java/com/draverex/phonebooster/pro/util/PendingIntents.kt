/*
 * Builds activity PendingIntents that open SplashActivity in a new task with intent_param_mode 2,
 * or 17 for the typed variant, plus the caller's from value and, when given, a notification type.
 * Both use mutable, update-current flags with a random request code; only createPendingIntent
 * catches errors, returning null.
 */
package com.draverex.phonebooster.pro.util

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.draverex.phonebooster.pro.ui.SplashActivity

object PendingIntents {

fun createPendingIntent(context: Context, notificationType: Int, from: Int): PendingIntent? {
    val addFlags = Intent(context, SplashActivity::class.java)
            .putExtra("intent_param_mode", 2)
            .putExtra("intent_param_from", from)
            .putExtra("extra_notification_type", notificationType)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return try {
        PendingIntent.getActivity(context, randomRequestCode(), addFlags, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
    } catch (e: Throwable) {
        e.printStackTrace()
        null
    }
}

fun randomRequestCode(): Int {
    // Math.random() lies in [0, 1), so codes run from 0 to 999 and can repeat; a repeat with an
    // equal intent updates that PendingIntent's extras.
    return (Math.random() * 1000).toInt()
}

fun createTypedPendingIntent(context: Context, closeInfoType: Int?, from: Int): PendingIntent? {
    val addFlags = Intent(context, SplashActivity::class.java)
        .putExtra("intent_param_mode", 17)
        .putExtra("intent_param_from", from)
    if (closeInfoType != null) {
        addFlags.putExtra("extra_notification_type", closeInfoType)
    }
    addFlags.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    return PendingIntent.getActivity(context, randomRequestCode(), addFlags, PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
}
}
