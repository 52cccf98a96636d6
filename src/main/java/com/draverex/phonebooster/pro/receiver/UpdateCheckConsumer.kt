/*
 * Handles a version-check response by recording the check date and whether an update tip should
 * show, then either posting an update notification or cancelling an existing one. The notification
 * carries a broadcast PendingIntent to UpdateNotificationClickReceiver with the update type,
 * redirect URL and title, and stays ongoing when forceType is nonzero. Where badges are supported,
 * it uses reflection to set a badge count of 1. The id 1000001 serves as the eligibility key, the
 * PendingIntent request code and the notification id, so a later response replaces or removes the
 * same notification.
 */
package com.draverex.phonebooster.pro.receiver

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import ad.util.CommonUtils
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.data.net.model.VersionModel
import com.draverex.phonebooster.pro.service.UpdateNotificationClickReceiver
import com.draverex.phonebooster.pro.util.BoosterNotificationManager
import com.draverex.phonebooster.pro.util.InGameNotifier
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.net.model.ResponseModel
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import io.reactivex.functions.Consumer

/**
 * 该类的功能描述 检查版本更新任务
 *
 */
internal object UpdateCheckConsumer : Consumer<Any?> {

    override fun accept(obj: Any?) {
        // Anything other than a ResponseModel fails this cast with an exception; a null data
        // payload makes the whole method do nothing.
        val response = obj as ResponseModel<*>
        val model = response.data as VersionModel?

        if (model != null) {
            SharedPrefs.getInstance().putString(
                "last_check_version_date",
                CommonUtils.formatDate(System.currentTimeMillis())
            )

            // Both tip flags get the same value, which is true when the server says this is not
            // the latest version. They are written even when updateType is 0 and no notification
            // follows.
            SharedPrefs.getInstance().putBoolean(
                "show_update_tip",
                !model.isLastest
            )
            SharedPrefs.getInstance().putBoolean(
                "show_update_tip_1",
                !model.isLastest
            )

            if (!model.isLastest) {
                // With updateType 0, nothing is posted here, and no earlier notification is
                // cancelled, because cancelling happens only on the latest-version branch.
                if (model.updateType != 0) {
                    val bundle = Bundle()
                    bundle.putString(
                        "bundle_key_redirect_url",
                        model.redirectUrl
                    )
                    bundle.putString("bundle_key_title", model.title)

                    val updateType = model.updateType
                    // Any nonzero forceType makes the notification ongoing and turns off
                    // auto-cancel, so the user can't swipe it away.
                    val isUpdate = model.forceType != 0

                    try {
                        var notification: Notification? = null
                        // The notification is posted only when notification permission is granted
                        // and isNotifyEligible(1000001) returns false.
                        if (PermissionsHelper.hasNotificationPermission(HandlerHelper.getInstance().getContext()) && !InGameNotifier.isNotifyEligible(
                                1000001
                            )
                        ) {
                            val context = HandlerHelper.getInstance().getContext()
                            val kNotificationManager = NotificationManagerCompat.from(context)
                            val intent = Intent(
                                context,
                                UpdateNotificationClickReceiver::class.java
                            )
                            intent.putExtra(
                                "extra_update_type",
                                updateType
                            )
                            intent.putExtra(
                                "extra_notification_type",
                                7006
                            )
                            intent.action = "com.draverex.phonebooster.pro.action.UpdateNotificationClick"
                            intent.setPackage(context.packageName)
                            intent.putExtras(bundle)
                            // Because the request code is fixed and FLAG_UPDATE_CURRENT is set, a
                            // newer response overwrites the extras of an intent already issued, so
                            // a click delivers the latest type, URL and title.
                            val pendingIntent = PendingIntent.getBroadcast(
                                context,
                                1000001,
                                intent,
                                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                            )
                            context.getString(R.string.dialog_update_title)
                            // Bundle.getString returns the default for an absent or null value, so
                            // a null model.title falls back to dialog_update_title.
                            val title: String = bundle.getString(
                                "bundle_key_title",
                                context.getString(R.string.dialog_update_title)
                            )
                            val builder = BoosterNotificationManager.createImportantBuilder(
                                context,
                                null
                            )
                                .setContentTitle(title)
                                .setSmallIcon(R.drawable.ic_stat_name)
                                .setOngoing(isUpdate)
                                .setAutoCancel(!isUpdate)
                                .setContentIntent(pendingIntent)
                                .setNumber(1)
                                .setBadgeIconType(NotificationCompat.BADGE_ICON_SMALL)
                                .setSound(null)

                            // Build and notify have their own guard, so a failure here leaves
                            // notification null. The badge step below then throws on the non-null
                            // assertion, and its own handler catches that.
                            try {
                                notification = builder.build()
                                kNotificationManager.notify(
                                    1000001,
                                    notification
                                )
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }

                            if (ImageLoader.supportsBadgeCount()) {
                                try {
                                    // Reads a declared field named extraNotification from the
                                    // Notification instance and calls setMessageCount(1) on it.
                                    // Where the field or method does not exist, the exception is
                                    // caught and printed.
                                    val extraNotification =
                                        notification!!.javaClass.getDeclaredField(
                                            "extraNotification"
                                        )
                                            .get(notification)
                                    val setMessageCount =
                                        extraNotification!!.javaClass.getDeclaredMethod(
                                            "setMessageCount",
                                            Int::class.javaPrimitiveType
                                        )
                                    setMessageCount.invoke(extraNotification, 1)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // The show event is tracked even when building, posting or badging
                            // failed, because those errors are caught above.
                            EventTracker.trackEvent("Push_Update_Show")
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }
            } else {
                // The server reports the latest version, so any update notification left from an
                // earlier check is removed.
                BoosterNotificationManager.cancelNotification(1000001)
            }
        }
    }
}
