/*
 * Builds and posts the app's custom-layout notifications: a charging prompt, scan-result pushes,
 * per-app usage or junk reminders and timed feature reminders. Each one fills a RemoteViews
 * layout, wires its controls to PendingIntents and hands the result to postNotification, which
 * drops it while the app is in the foreground. A shared instance in the companion object is
 * created lazily under a lock on the class, and reportScanResult and showUsageReminder post
 * through it. A daily counter kept in SharedPrefs under TIMER_NOTI_SHOW_COUNT and
 * TIMER_NOTI_SHOW_DATE is loaded on construction, rolled over when the day of the month changes
 * and raised after each usage reminder. PushTextProvider chooses the message wording and persists,
 * per type, which text variant it picked.
 */
package com.draverex.phonebooster.pro.notification.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.draverex.phonebooster.pro.util.CommonHelper
import com.pelrivik.android.base.utils.Utils
import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.data.gallery.ScanCache
import com.draverex.phonebooster.pro.metrics.tracking.AppSettings
import com.draverex.phonebooster.pro.metrics.tracking.PushStats
import com.draverex.phonebooster.pro.notification.receiver.NotificationCleanReceiver
import com.draverex.phonebooster.pro.notification.ui.BatteryChargeNotifyActivity
import com.draverex.phonebooster.pro.notification.ui.LocalNotificationActivity
import com.draverex.phonebooster.pro.ui.notificationmanage.NotificationCleanActivity
import com.draverex.phonebooster.pro.notification.ui.NotifySplashActivity
import com.draverex.phonebooster.pro.receiver.AppInstallReceiver
import com.draverex.phonebooster.pro.ui.accelerate.AccelerateCleaningActivity
import com.draverex.phonebooster.pro.ui.battery.BatteryAppsCache
import com.draverex.phonebooster.pro.ui.battery.BatteryOptimizingActivity
import com.draverex.phonebooster.pro.ui.clean.TrashListActivity
import com.draverex.phonebooster.pro.ui.depthclean.DepthCleanActivity
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.ui.security.SecurityActivity
import com.draverex.phonebooster.pro.util.AppUtils
import com.draverex.phonebooster.pro.util.ScanNotifyManager
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.utils.BitmapUtils
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import outlined.base.app.util.ContextProvider
import java.util.Calendar
import java.util.Locale

/**
 * Instance state is only the daily counter; each method that posts takes its Context as an
 * argument rather than holding one.
 */
class RemindNotifier() {

    /**
     * The Context is ignored, so this builds exactly what the no-argument constructor builds,
     * including the counter load in init.
     */
    constructor(@Suppress("UNUSED_PARAMETER") context: Context?) : this()

    /**
     * Day of the month last seen by init or canShowToday. Only the day number is stored and
     * compared, not month or year.
     */
    private var dayOfMonth = 0
    /**
     * Reminders counted for the day in dayOfMonth. canShowToday allows more while it is below 10,
     * and incrementShowCount persists each increase.
     */
    private var showCount = 0

    /**
     * Restores the stored count when the stored date equals today's day of the month. Otherwise it
     * starts at 0 and writes both count and date, so the next construction on the same day reads 0
     * back. A failure is printed and leaves showCount at 0.
     */
    init {
        try {
            dayOfMonth = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            if (dayOfMonth == SharedPrefs.getInstance().getInt("TIMER_NOTI_SHOW_DATE")) {
                showCount = SharedPrefs.getInstance().getInt("TIMER_NOTI_SHOW_COUNT")
            } else {
                showCount = 0
                SharedPrefs.getInstance().putInt("TIMER_NOTI_SHOW_COUNT", showCount)
                SharedPrefs.getInstance().putInt("TIMER_NOTI_SHOW_DATE", dayOfMonth)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Rolls the in-memory count back to 0 when the day of the month differs from dayOfMonth,
     * persisting the new date but not the zero count, then returns whether fewer than 10 reminders
     * are counted. Example: with showCount 10 on the 4th, a call on the 5th resets it and returns
     * true.
     */
    fun canShowToday(): Boolean {
        try {
            val day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
            if (day != dayOfMonth) {
                dayOfMonth = day
                SharedPrefs.getInstance().putInt("TIMER_NOTI_SHOW_DATE", dayOfMonth)
                showCount = 0
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return showCount < 10
    }

    /**
     * Posts the charging prompt under id 1108, first cancelling whatever holds that id, which
     * includes a reminder from showJunkNotification since it uses the same id. Any exception along
     * the way is printed, not rethrown.
     */
    fun showChargingNotification(context: Context) {
        try {
            val intent = Intent(context, BatteryChargeNotifyActivity::class.java)
            intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
            val notificationManager = NotificationManagerCompat.from(context)
            try {
                notificationManager.cancel(1108)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            var pendingIntent: PendingIntent? = null
            try {
                // Used only as the full-screen intent in postNotification. If creating it throws,
                // pendingIntent stays null and the notification is still posted without it.
                pendingIntent = PendingIntent.getActivities(
                    context,
                    38492,
                    arrayOf(intent),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // The compact style picks the simple layout, and bindChargingViews is told the mode so
            // it can skip the 'later' control.
            val isSimpleMode = CommonHelper.isCompactNotificationStyle()
            var style12: RemoteViews? = null
            val style8 = if (isSimpleMode) {
                R.layout.notification_charing_window_simple
            } else {
                R.layout.notification_charging_improver
            }
            // From API 31 a second layout is inflated. postNotification shows it as the collapsed
            // and heads-up view and uses remoteViews as the expanded one.
            val style = if (Build.VERSION.SDK_INT >= 31) {
                R.layout.notification_charging_improver_12
            } else {
                null
            }
            if (style != null) {
                style12 = RemoteViews(context.packageName, style)
            }
            val remoteViews = RemoteViews(context.packageName, style8)
            // All views are bound before postNotification builds and posts, because the
            // notification carries the RemoteViews actions recorded up to that moment.
            bindChargingViews(context, remoteViews, isSimpleMode, style12)
            postNotification(
                context,
                notificationManager,
                "global_channel",
                1108,
                remoteViews,
                pendingIntent,
                style12
            )
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a one-intent stack opening NotifySplashActivity with the feature type, display type,
     * both source labels and the foreground state. Types 13 to 17 carry notifyId 1108 and all
     * others 1101, matching where callers post: type 17 from the charging prompt and types 15 and
     * 16 from showJunkNotification give 1108, and showRemindNotification's types 11, 1 and 5 give
     * 1101.
     */
    private fun buildSplashIntentsFrom(
        context: Context,
        type: Int,
        from: String,
        comeFrom: String,
        showType: Int
    ): Array<Intent> {
        val intent = Intent(context, NotifySplashActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("showType", showType)
        // isForeground is captured when the notification is built, not when it is tapped.
        intent.putExtra("isForeground", BaseApplication.isForeground)
        intent.putExtra("FROM", from)
        intent.putExtra("come_from", comeFrom)
        if (type == 17 || type == 16 || type == 15 || type == 14 || type == 13) {
            intent.putExtra("notifyId", 1108)
        } else {
            intent.putExtra("notifyId", 1101)
        }
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        return arrayOf(intent)
    }

    /**
     * Same stack as buildSplashIntentsFrom without the FROM extra. Here only type 4 maps to
     * notifyId 1108. The calls in showRemindNotification pass types 0, 2 and 3, so their taps
     * carry 1101, the id that method posts under.
     */
    private fun buildSplashIntents(
        context: Context,
        type: Int,
        comeFrom: String,
        showType: Int
    ): Array<Intent> {
        val intent = Intent(context, NotifySplashActivity::class.java)
        intent.putExtra("type", type)
        intent.putExtra("showType", showType)
        intent.putExtra("isForeground", BaseApplication.isForeground)
        intent.putExtra("come_from", comeFrom)
        if (type == 4) {
            intent.putExtra("notifyId", 1108)
        } else {
            intent.putExtra("notifyId", 1101)
        }
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        return arrayOf(intent)
    }

    /**
     * Every notification this class shows passes through here. It returns without posting while
     * BaseApplication.isForeground is true, registers the channel on API 26+, picks views for the
     * platform level and notifies under the given id. Errors from notify are printed, not thrown.
     */
    private fun postNotification(
        context: Context,
        notificationManager: NotificationManagerCompat?,
        channel: String,
        notificationId: Int,
        remoteViews: RemoteViews,
        pendingIntent: PendingIntent?,
        remoteViews12: RemoteViews?
    ) {
        if (BaseApplication.isForeground) {
            return
        }
        val builder: NotificationCompat.Builder
        // Creating a channel that already exists only updates its name and description, so this
        // can run on every post. The display name is always 'global_channel', even when the id
        // passed is 'install_channel'.
        if (Build.VERSION.SDK_INT >= 26) {
            val notificationChannel = NotificationChannel(
                channel,
                "global_channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = context.getString(R.string.Notification_Catalog_Important_Describe)
            notificationManager?.createNotificationChannel(notificationChannel)
        }
        var contentView = remoteViews
        // Below API 31, or when no second layout is given, remoteViews is the collapsed view.
        // Otherwise remoteViews12 is, and remoteViews becomes the big view further down. Example:
        // showRemindNotification on API 33 shows remoteViews12 collapsed and remoteViews expanded.
        if ((Build.VERSION.SDK_INT < 31 || remoteViews12 == null)) {
            contentView = remoteViews
        } else {
            contentView = remoteViews12
        }
        builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(R.drawable.ic_stat_name)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setCustomContentView(contentView)
        // The full-screen intent is skipped only when ImageLoader.isRestrictedDevice is true and
        // the device is below API 29. No content intent is set on the builder, so pendingIntent
        // acts only here.
        if (!ImageLoader.isRestrictedDevice() || Build.VERSION.SDK_INT >= 29) {
            builder.setFullScreenIntent(pendingIntent, true)
        }
        // Big and heads-up views are set only from API 31, where the collapsed view may differ
        // from remoteViews.
        if (Build.VERSION.SDK_INT >= 31) {
            builder.setCustomBigContentView(remoteViews)
            builder.setCustomHeadsUpContentView(contentView)
        }
        try {
            notificationManager?.notify(notificationId, builder.build())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the charging layout's two texts and wires its controls. The improver text, and on API
     * 31+ the root of remoteViews12, open the splash flow as type 17 from 'battery_saver'. The
     * full layout adds a 'later' broadcast with notifyId 1108, and the setting control opens the
     * splash as type 4. The texts go to remoteViews only; remoteViews12 gets just its click
     * target.
     */
    private fun bindChargingViews(
        context: Context,
        remoteViews: RemoteViews,
        isSimpleMode: Boolean,
        remoteViews12: RemoteViews?
    ) {
        remoteViews.setTextViewText(
            R.id.boost_charging_tip,
            context.getString(R.string.NewPush_BatteryPush1)
        )
        remoteViews.setTextViewText(
            R.id.charging_improver_improver,
            context.getString(R.string.NewPush_BatteryPush2)
        )
        val content = buildSplashIntentsFrom(context, 17, "battery_saver", "optimize", 3)
        // Both click targets use request code 0 with the same intent array and flags, so they
        // resolve to one PendingIntent.
        if (remoteViews12 != null) {
            remoteViews12.setOnClickPendingIntent(
                R.id.remind_notification_layout,
                PendingIntent.getActivities(
                    context,
                    0,
                    content,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )
        }
        remoteViews.setOnClickPendingIntent(
            R.id.charging_improver_improver,
            PendingIntent.getActivities(
                context,
                0,
                content,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        )
        // The 'later' broadcast to NotificationCleanReceiver is wired only when the full layout is
        // in use.
        if (!isSimpleMode) {
            val intentLater = Intent(context, NotificationCleanReceiver::class.java)
            intentLater.putExtra("notifyId", 1108)
            remoteViews.setOnClickPendingIntent(
                R.id.charging_improver_later,
                PendingIntent.getBroadcast(
                    context,
                    1,
                    intentLater,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )
        }
        // Request code 2 keeps this PendingIntent apart from the code-0 one above. Both target
        // NotifySplashActivity with no action or data, so under Intent.filterEquals they would
        // match, and FLAG_UPDATE_CURRENT would let one's extras overwrite the other's.
        val intentSetting = Intent(context, NotifySplashActivity::class.java)
        intentSetting.putExtra("type", 4)
        intentSetting.putExtra("isForeground", BaseApplication.isForeground)
        intentSetting.putExtra("come_from", "notice")
        intentSetting.putExtra("notifyId", 1108)
        intentSetting.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        remoteViews.setOnClickPendingIntent(
            R.id.charging_improver_setting,
            PendingIntent.getActivities(
                context,
                2,
                arrayOf(intentSetting),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        )
    }

    /**
     * Entry point for scan results. When notifications are disabled it logs a failure for types
     * 18, 11, 12 and 13 and returns. Otherwise it shows the push through the shared instance,
     * creating it if needed, and logs a show for those types and for 25 to 28. Type 11 is logged
     * as 'Safe_Scaned_Excellent' when extra is null and 'Safe_Scaned' otherwise. Types 25 to 28
     * never get a failure log.
     */
    fun reportScanResult(context: Context, type: Int, extra: String?) {
        try {
            if (!PermissionsHelper.isNotificationEnabled(context)) {
                when (type) {
                    18 -> PushStats.logPushFail("JunkFile_Scaned")
                    11 -> PushStats.logPushFail(if (extra == null) "Safe_Scaned_Excellent" else "Safe_Scaned")
                    12 -> PushStats.logPushFail("DeepScaned")
                    13 -> PushStats.logPushFail("NetWork_Scaned")
                }
                return
            }
            // Double-checked creation: the volatile read skips the lock once an instance exists,
            // and the second check under the class lock stops two threads from each creating one.
            if (instance == null) {
                synchronized(RemindNotifier::class.java) {
                    if (instance == null) {
                        instance = RemindNotifier()
                    }
                }
            }
            // The shared instance posts, not this object. This path never changes either
            // instance's show count.
            instance?.showPushNotification(context, type, extra)
            when (type) {
                18 -> PushStats.logPushShow("JunkFile_Scaned")
                11 -> PushStats.logPushShow(if (extra == null) "Safe_Scaned_Excellent" else "Safe_Scaned")
                12 -> PushStats.logPushShow("DeepScaned")
                13 -> PushStats.logPushShow("NetWork_Scaned")
                25 -> PushStats.logPushShow("Ad_Out_App_Clean")
                26 -> PushStats.logPushShow("Ad_Out_App_Boost")
                27 -> PushStats.logPushShow("Ad_Out_App_Security")
                28 -> PushStats.logPushShow("Ad_Out_App_Battery")
            }
        } catch (e: Exception) {
            // Exceptions from building or posting are logged as failures for the same four types
            // as the disabled case.
            e.printStackTrace()
            when (type) {
                18 -> PushStats.logPushFail("JunkFile_Scaned")
                11 -> PushStats.logPushFail(if (extra == null) "Safe_Scaned_Excellent" else "Safe_Scaned")
                12 -> PushStats.logPushFail("DeepScaned")
                13 -> PushStats.logPushFail("NetWork_Scaned")
            }
        }
    }

    /**
     * Posts a scan-result push under id 1110, replacing any earlier one. Each known type sets the
     * text, button label, icon and the screen the button opens; that screen launches with
     * NotificationCleanActivity above it. Unknown types keep icon 0 and no target, so no image or
     * button action is set unless the compact style supplies its icon.
     */
    fun showPushNotification(context: Context, type: Int, extra: String?) {
        var iconResId: Int
        val pushText: CharSequence = ""
        var buttonText: CharSequence = ""
        val intent = Intent(context, LocalNotificationActivity::class.java)
        intent.putExtra("reminder_type", type)
        intent.putExtra("extra", extra)
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        val notificationManager = NotificationManagerCompat.from(context)
        try {
            notificationManager.cancel(1110)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        // LocalNotificationActivity with reminder_type and extra. postNotification uses it only as
        // the full-screen intent.
        val pendingIntent = PendingIntent.getActivities(
            context,
            38492,
            arrayOf(intent),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val isSimpleMode = CommonHelper.isCompactNotificationStyle()
        val layout = if (isSimpleMode) {
            R.layout.notification_remind_window_simple
        } else {
            R.layout.notification_remind_window
        }
        val remoteViews = RemoteViews(context.packageName, layout)
        val reminderText: CharSequence
        var pushType: Int
        var targetIntent: Intent? = null
        // Clears any click action on the layout root, so only the controls wired below respond.
        remoteViews.setOnClickPendingIntent(R.id.remind_notification_layout, null)

        // pushType starts equal to type and later feeds the key_event_type extra. Only the type-11
        // branch rewrites it.
        when (type) {
            25 -> {
                reminderText = CommonHelper.getFormattedString(context, R.string.ad_out_app_clean, extra)
                buttonText = context.getString(R.string.CleanUp)
                pushType = type
                val intent = Intent(context, TrashListActivity::class.java)
                // For types 25 to 28, ScanNotifyManager is marked foreground and an ad preload
                // starts as soon as the notification is built, before any tap.
                ScanNotifyManager.setForeground(true)
                ScanNotifyManager.preloadAd()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                iconResId = R.drawable.ic_reminder_clean
                targetIntent = intent
            }
            26 -> {
                reminderText = CommonHelper.getFormattedString(context, R.string.ad_out_app_boost, extra)
                buttonText = context.getString(R.string.PhoneBoost_Result_DeepFreeMemoryButton)
                pushType = type
                val intent = Intent(context, AccelerateCleaningActivity::class.java)
                ScanNotifyManager.setForeground(true)
                ScanNotifyManager.preloadAd()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                iconResId = R.drawable.ic_reminder_boost
                targetIntent = intent
            }
            27 -> {
                if (extra == null) {
                    reminderText = context.getString(R.string.Push_Safe_content1)
                    buttonText = context.getString(R.string.PowerSaving_View_Detail)
                } else {
                    reminderText = CommonHelper.getFormattedString(context, R.string.ad_out_app_security, extra)
                    buttonText = context.getString(R.string.Safety_Repair)
                }
                pushType = type
                val intent = Intent(context, SecurityActivity::class.java)
                ScanNotifyManager.setForeground(true)
                ScanNotifyManager.preloadAd()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                iconResId = R.drawable.noti_tool_fvirus
                targetIntent = intent
            }
            28 -> {
                // Copies BatteryAppsCache.apps into ScanCache at build time, before the optimizing
                // screen can be opened from the button.
                ScanCache.setBatteryApps(BatteryAppsCache.apps)
                reminderText = CommonHelper.getFormattedString(context, R.string.ad_out_app_power, extra)
                buttonText = context.getString(R.string.PowerSaving_Save_Now)
                pushType = type
                val intent = Intent(context, BatteryOptimizingActivity::class.java)
                ScanNotifyManager.setForeground(true)
                ScanNotifyManager.preloadAd()
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                iconResId = R.drawable.ic_reminder_boost
                targetIntent = intent
            }
            18 -> {
                reminderText = CommonHelper.getFormattedString(context, R.string.Push_Junkfile_content, extra)
                buttonText = context.getString(R.string.CleanUp)
                pushType = type
                val intent = TrashListActivity.createIntent(context, -1, 1014)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                iconResId = R.drawable.ic_reminder_clean
                targetIntent = intent
            }
            11 -> {
                if (extra == null) {
                    reminderText = context.getString(R.string.Push_Safe_content1)
                    buttonText = context.getString(R.string.PowerSaving_View_Detail)
                } else {
                    reminderText = CommonHelper.getFormattedString(context, R.string.Push_Safe_content2, extra)
                    buttonText = context.getString(R.string.Safety_Repair)
                }
                pushType = type
                val intent = Intent(context, MainActivity::class.java)
                // A null extra on type 11 selects the no-issue text above and turns pushType into
                // 14, which goes both to MainActivity and to key_event_type. Example: type 11 with
                // extra '3' keeps 11; with null it sends 14.
                if (pushType == 11 && extra == null) {
                    pushType = 14
                }
                intent.putExtra("intent_param_mode", 3)
                intent.putExtra("intent_param_from", pushType)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                iconResId = R.drawable.noti_tool_fvirus
                targetIntent = intent
            }
            12 -> {
                reminderText = CommonHelper.getFormattedString(context, R.string.Push_DeepScan_content, extra)
                buttonText = context.getString(R.string.CleanUp)
                pushType = type
                val intent = Intent(context, DepthCleanActivity::class.java)
                intent.putExtra("intent_from", "from_banner")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                iconResId = R.drawable.ic_reminder_clean
                targetIntent = intent
            }
            else -> {
                iconResId = 0
                reminderText = pushText
                pushType = type
            }
        }
        if (!TextUtils.isEmpty(reminderText)) {
            remoteViews.setTextViewText(R.id.reminder_text, reminderText)
        }
        if (!TextUtils.isEmpty(buttonText)) {
            remoteViews.setTextViewText(R.id.reminder_button, buttonText)
        }
        // The compact style always uses ic_booster_push, overriding the per-type icon, including
        // the 0 of unknown types.
        if (isSimpleMode) {
            iconResId = R.drawable.ic_booster_push
        }
        if (iconResId != 0) {
            remoteViews.setImageViewResource(R.id.reminder_image, iconResId)
        }
        // getActivities builds the back stack in array order, so NotificationCleanActivity opens
        // on top of the target screen with notifyId 1110. The key_event_type expression yields the
        // same value as pushType after the type-11 remap.
        if (targetIntent != null) {
            val notificationCleanIntent = Intent(context, NotificationCleanActivity::class.java)
            notificationCleanIntent.action = "ex"
            notificationCleanIntent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
            notificationCleanIntent.putExtra("key_event_type", if (pushType == 11 && extra == null) 14 else pushType)
            notificationCleanIntent.putExtra("notifyId", 1110)
            remoteViews.setOnClickPendingIntent(
                R.id.reminder_button,
                PendingIntent.getActivities(
                    context,
                    0,
                    arrayOf(targetIntent, notificationCleanIntent),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )
        }
        // The close control broadcasts notifyId 1110 with request code 3, apart from the code-1
        // broadcasts used for id 1108. Only the full layout gets it.
        if (!isSimpleMode) {
            val intentClose = Intent(context, NotificationCleanReceiver::class.java)
            intentClose.putExtra("notifyId", 1110)
            remoteViews.setOnClickPendingIntent(
                R.id.reminder_close,
                PendingIntent.getBroadcast(
                    context,
                    3,
                    intentClose,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )
        }
        // No second layout is passed, so remoteViews is the collapsed view and, on API 31+, the
        // expanded view too.
        postNotification(
            context,
            notificationManager,
            "global_channel",
            1110,
            remoteViews,
            pendingIntent,
            null
        )
    }

    /**
     * Posts a per-app reminder under id 1108 on 'install_channel', cancelling whatever holds that
     * id, including a charging prompt. When trashSize is above 0 it shows a red-highlighted junk
     * size and the button opens the splash as type 15; otherwise it shows usage minutes and opens
     * type 16. The cancel is not wrapped in try, so a failure there propagates to
     * showUsageReminder's catch.
     */
    private fun showJunkNotification(context: Context, packageName: String, usageTime: Long, trashSize: Long) {
        val intent = Intent(context, LocalNotificationActivity::class.java)
        intent.putExtra("reminder_type", 9)
        intent.putExtra("packageName", packageName)
        intent.putExtra("usageTime", usageTime)
        intent.putExtra("trashSize", trashSize)
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(1108)
        val pendingIntent = PendingIntent.getActivities(
            context,
            38492,
            arrayOf(intent),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val layout = if (CommonHelper.isCompactNotificationStyle()) {
            R.layout.notification_remind_window_simple
        } else {
            R.layout.notification_remind_window
        }
        val remoteViews = RemoteViews(context.packageName, layout)
        // With no icon from AppInstallReceiver the bitmap stays null, and ic_booster_push is set
        // below instead.
        val appIcon = AppInstallReceiver.getAppIcon(packageName)
        var bitmapIcon: Bitmap? = null
        if (appIcon != null) {
            bitmapIcon = BitmapUtils.drawableToBitmap(appIcon)
        }
        val appName = AppUtils.getAppLabel(context, packageName)
        val extra: Array<Intent>
        val title: String
        val coloredText: SpannableString
        if (trashSize > 0) {
            extra = buildSplashIntentsFrom(context, 15, packageName, "notice", 9)
            val size = BitmapUtils.formatFileSize(trashSize, 1)
            // title is the raw template with its placeholders intact, read only to find '%2$s'.
            // fullText is the formatted message.
            title = context.getString(R.string.tiktok_push_junksize_txt)
            val fullText = context.getString(R.string.tiktok_push_junksize_txt, appName, size)
            val spannableString = SpannableString(fullText)
            // The offset assumes '%1$s', 4 characters, is the only placeholder before '%2$s'. Its
            // position minus 4, plus appName.length, is where the size starts in fullText.
            // Example: in '%1$s holds %2$s', '%2$s' sits at 11, so index is 7; with appName
            // 'Maps', start is 11, exactly where the size begins in 'Maps holds 1.2 MB'.
            val index = title.indexOf("%2\$s") - 4
            val start = appName.length + index
            if (start > -1) {
                val end = size.length + start
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.notification_red)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            coloredText = spannableString
        } else {
            extra = buildSplashIntentsFrom(context, 16, packageName, "notice", 9)
            // Integer division truncates to whole minutes: 185000 ms gives '3'.
            val minutes = (usageTime / 60000).toString()
            title = context.getString(R.string.tiktok_push_junktime_txt)
            val fullText = context.getString(R.string.tiktok_push_junktime_txt, appName, minutes)
            val spannableString = SpannableString(fullText)
            // Same offset rule as the size branch, with the minute count as the highlighted part.
            val index = title.indexOf("%2\$s") - 4
            val start = appName.length + index
            if (start > -1) {
                val end = minutes.length + start
                spannableString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.notification_red)),
                    start,
                    end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            coloredText = spannableString
        }
        if (bitmapIcon != null) {
            remoteViews.setImageViewBitmap(R.id.reminder_image, bitmapIcon)
        } else {
            remoteViews.setImageViewResource(R.id.reminder_image, R.drawable.ic_booster_push)
        }
        remoteViews.setTextViewText(R.id.reminder_text, coloredText)
        remoteViews.setTextViewText(R.id.reminder_button, context.getString(R.string.CleanUp))
        // Clears the click on layout_main so only the button and the close control act.
        remoteViews.setOnClickPendingIntent(R.id.layout_main, null)
        remoteViews.setOnClickPendingIntent(
            R.id.reminder_button,
            PendingIntent.getActivities(
                context,
                0,
                extra,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            )
        )
        // CommonHelper.isCompactNotificationStyle() is evaluated again here rather than reused, so the close control follows its
        // current result.
        if (!CommonHelper.isCompactNotificationStyle()) {
            // Request code 1 with notifyId 1108 matches the charging 'later' control's intent and
            // flags, so the two share one PendingIntent.
            val intentClose = Intent(context, NotificationCleanReceiver::class.java)
            intentClose.putExtra("notifyId", 1108)
            remoteViews.setOnClickPendingIntent(
                R.id.reminder_close,
                PendingIntent.getBroadcast(
                    context,
                    1,
                    intentClose,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )
        }
        // The full-screen intent opens LocalNotificationActivity with reminder_type 9 and the app,
        // time and size extras.
        postNotification(
            context,
            notificationManager,
            "install_channel",
            1108,
            remoteViews,
            pendingIntent,
            null
        )
    }

    /**
     * Picks push message text by feature type, switching between one fixed message and numbered
     * variants whose choice is kept in SharedPrefs per type.
     */
    class PushTextProvider {
        /**
         * Takes the variant path when at least 86400 seconds have passed since
         * AppSettings.getActiveDayTime and a variant key exists for the type. Otherwise it uses
         * the fixed message, which also writes 0 to that key, so a later call past the day mark
         * switches to variants. Types other than 0, 1, 2, 4, 6 and 7, and variants without text
         * for their type, leave message null and end on PUSH_CPU_HIGH_TXT_1.
         */
        fun getPushMessage(context: Context, type: Int, isFullStyle: Boolean): CharSequence {
            var message: CharSequence? = null
            if (System.currentTimeMillis() / 1000 - AppSettings.getActiveDayTime() >= 86400 &&
                SharedPrefs.getInstance().getIntOrDefault("KEY_PUSH_TXT_RANDOM_TYPE_$type", -1) != -1
            ) {
                var randomType: Int
                if (SharedPrefs.getInstance()
                        .getBoolean("KEY_PUSH_TXT_RANDOM_CLICKED_$type", false) &&
                    SharedPrefs.getInstance().getIntOrDefault("KEY_PUSH_TXT_RANDOM_TYPE_$type", 0) != 0
                ) {
                    // Reuse the text variant that was clicked last time, then reset the stored state
                    val cachedType = SharedPrefs.getInstance().getIntOrDefault("KEY_PUSH_TXT_RANDOM_TYPE_$type", 0)
                    randomType = if (cachedType == 0) 1 else cachedType
                    SharedPrefs.getInstance().putInt("KEY_PUSH_TXT_RANDOM_TYPE_$type", 0)
                    SharedPrefs.getInstance().putBoolean("KEY_PUSH_TXT_RANDOM_CLICKED_$type", false)
                } else {
                    // Math.random() is in [0, 1), so randomNumber is 0, 1 or 2 and randomType is 1
                    // to 3. A 4 can only come from a stored value reused above. The draw is stored
                    // so a later call can repeat it once the clicked flag is set.
                    val randomNumber = (Math.random() * 3).toInt()
                    randomType = randomNumber + 1
                    SharedPrefs.getInstance().putInt("KEY_PUSH_TXT_RANDOM_TYPE_$type", randomType)
                }
                // Nested checks route by type: 0 to CPU temperature, 1 to boost time texts, 2 to
                // memory, 4 to battery, 6 to junk files and 7 to antivirus. Any other type leaves
                // message null.
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            if (type != 4) {
                                if (type != 6) {
                                    if (type == 7) {
                                        if (randomType == 1) {
                                            message = context.getString(R.string.PUSH_ANTIVIRUS_TXT_1)
                                        } else if (randomType == 2) {
                                            message = context.getString(R.string.PUSH_ANTIVIRUS_TXT_2)
                                        } else if (randomType == 3) {
                                            message = context.getString(R.string.PUSH_ANTIVIRUS_TXT_3)
                                        } else if (randomType == 4) {
                                            message = context.getString(R.string.PUSH_ANTIVIRUS_TXT_4)
                                        }
                                    }
                                } else if (randomType == 1) {
                                    message = context.getString(R.string.PUSH_JUNKFILES_TXT_1)
                                } else if (randomType == 2) {
                                    message = context.getString(R.string.PUSH_JUNKFILES_TXT_2)
                                } else if (randomType == 3) {
                                    message = context.getString(R.string.PUSH_JUNKFILES_TXT_3)
                                } else if (randomType == 4) {
                                    message = context.getString(R.string.PUSH_JUNKFILES_TXT_4)
                                }
                            } else {
                                // BoosterApplication.sessionCount is shown as the percentage:
                                // '%d%%' turns 15 into '15%', and the catch falls back to plain
                                // concatenation. Variant 2 has no figure to highlight.
                                val batteryLevel = BoosterApplication.sessionCount
                                val percentage = try {
                                    String.format(Locale.getDefault(), "%d%%", batteryLevel)
                                } catch (e: Exception) {
                                    "$batteryLevel%"
                                }
                                if (randomType == 1) {
                                    message = CommonHelper.highlight(
                                        context.getString(R.string.PUSH_BATTERY_SAVE_TXT_1, percentage),
                                        percentage,
                                        "#E85454"
                                    )
                                } else if (randomType == 2) {
                                    message = context.getString(R.string.PUSH_BATTERY_SAVE_TXT_2)
                                } else if (randomType == 3) {
                                    message = CommonHelper.highlight(
                                        context.getString(R.string.PUSH_BATTERY_SAVE_TXT_3, percentage),
                                        percentage,
                                        "#E85454"
                                    )
                                } else if (randomType == 4) {
                                    message = CommonHelper.highlight(
                                        context.getString(R.string.PUSH_BATTERY_SAVE_TXT_4, percentage),
                                        percentage,
                                        "#E85454"
                                    )
                                }
                            }
                        } else {
                            // Variants 1 and 2 show 100 minus the used percentage, 3 and 4 the
                            // used percentage itself: with 72 used they show '28%' and '72%'.
                            // Without isFullStyle each uses the matching boost time text instead.
                            val percentage = CommonHelper.getMemoryUsedPercent(context)
                            if (randomType == 1) {
                                val lowValue = try {
                                    // Formatting with Locale.getDefault() may render digits in the
                                    // locale's script. The highlight searches for this same
                                    // formatted string, so it still matches inside the message.
                                    String.format(Locale.getDefault(), "%d", 100 - percentage) + "%"
                                } catch (e: Exception) {
                                    (100 - percentage).toString() + "%"
                                }
                                message = if (isFullStyle) {
                                    CommonHelper.highlight(
                                        context.getString(R.string.PUSH_BOOSTER_LOW_TXT_1, lowValue),
                                        lowValue,
                                        "#E85454"
                                    )
                                } else {
                                    context.getString(R.string.PUSH_BOOSTER_TIME_TXT_1)
                                }
                            } else if (randomType == 2) {
                                val lowValue = try {
                                    String.format(Locale.getDefault(), "%d", 100 - percentage) + "%"
                                } catch (e: Exception) {
                                    (100 - percentage).toString() + "%"
                                }
                                message = if (isFullStyle) {
                                    CommonHelper.highlight(
                                        context.getString(R.string.PUSH_BOOSTER_LOW_TXT_2, lowValue),
                                        lowValue,
                                        "#E85454"
                                    )
                                } else {
                                    context.getString(R.string.PUSH_BOOSTER_TIME_TXT_2)
                                }
                            } else if (randomType == 3) {
                                val lowValue = try {
                                    String.format(Locale.getDefault(), "%d", percentage) + "%"
                                } catch (e: Exception) {
                                    percentage.toString() + "%"
                                }
                                message = if (isFullStyle) {
                                    CommonHelper.highlight(
                                        context.getString(R.string.PUSH_BOOSTER_LOW_TXT_3, lowValue),
                                        lowValue,
                                        "#E85454"
                                    )
                                } else {
                                    context.getString(R.string.PUSH_BOOSTER_TIME_TXT_3)
                                }
                            } else if (randomType == 4) {
                                val lowValue = try {
                                    String.format(Locale.getDefault(), "%d%%", percentage)
                                } catch (e: Exception) {
                                    percentage.toString() + "%"
                                }
                                message = if (isFullStyle) {
                                    CommonHelper.highlight(
                                        context.getString(R.string.PUSH_BOOSTER_LOW_TXT_4, lowValue),
                                        lowValue,
                                        "#E85454"
                                    )
                                } else {
                                    context.getString(R.string.PUSH_BOOSTER_TIME_TXT_4)
                                }
                            }
                        }
                    } else if (randomType == 1) {
                        message = context.getString(R.string.PUSH_BOOSTER_TIME_TXT_1)
                    } else if (randomType == 2) {
                        message = context.getString(R.string.PUSH_BOOSTER_TIME_TXT_2)
                    } else if (randomType == 3) {
                        message = context.getString(R.string.PUSH_BOOSTER_TIME_TXT_3)
                    } else if (randomType == 4) {
                        message = context.getString(R.string.PUSH_BOOSTER_TIME_TXT_4)
                    }
                } else {
                    // Type 0 has three variants, using PUSH_CPU_HIGH_TXT_1, _3 and _4 in full
                    // style. A stored 4 leaves message null and ends on the default.
                    val temp = AppSettings.formatTemperature(context, AppSettings.getCpuTemp())
                    if (randomType == 1) {
                        message = if (isFullStyle) {
                            CommonHelper.highlight(
                                context.getString(R.string.PUSH_CPU_HIGH_TXT_1, temp),
                                temp,
                                "#E85454"
                            )
                        } else {
                            context.getString(R.string.PUSH_CPU_TIME_TXT_1)
                        }
                    } else if (randomType == 2) {
                        val highValue = if (isFullStyle) {
                            CommonHelper.highlight(
                                context.getString(R.string.PUSH_CPU_HIGH_TXT_3, temp),
                                temp,
                                "#E85454"
                            )
                        } else {
                            context.getString(R.string.PUSH_CPU_TIME_TXT_3)
                        }
                        message = highValue
                    } else if (randomType == 3) {
                        val coolValue = if (isFullStyle) {
                            CommonHelper.highlight(
                                context.getString(R.string.PUSH_CPU_HIGH_TXT_4, temp),
                                temp,
                                "#E85454"
                            )
                        } else {
                            context.getString(R.string.PUSH_CPU_TIME_TXT_4)
                        }
                        message = coolValue
                    }
                }
            } else {
                // The fixed path resets the variant to 0 and clears the clicked flag. Writing the
                // key also satisfies the existence check on the next call.
                SharedPrefs.getInstance().putInt("KEY_PUSH_TXT_RANDOM_TYPE_$type", 0)
                SharedPrefs.getInstance().putBoolean("KEY_PUSH_TXT_RANDOM_CLICKED_$type", false)
                if (type == 0) {
                    if (!isFullStyle) {
                        message = context.getString(R.string.NewPush_CPUPush2)
                    } else {
                        val temp = AppSettings.formatTemperature(context, AppSettings.getCpuTemp())
                        val formatted = context.getString(R.string.NewPush_CPUPush1, temp)
                        message = CommonHelper.highlight(formatted, temp, "#E85454")
                    }
                } else if (type == 1) {
                    message = context.getString(R.string.NewPush_PhoneboostPush3)
                } else if (type != 2) {
                    if (type == 4) {
                        message = context.getString(R.string.NewPush_LowBatteryPush)
                    } else if (type != 6) {
                        if (type == 7) {
                            // Days since the last scan or activity, highlighted inside
                            // PhoneboostPush4.
                            val days = formatDaysSinceScan(context)
                            val formatted = context.getString(R.string.NewPush_PhoneboostPush4, days)
                            message = CommonHelper.highlight(formatted, days, "#E85454")
                        }
                    } else {
                        message = context.getString(R.string.NewPush_JunkFilesPush)
                    }
                } else if (!isFullStyle) {
                    message = context.getString(R.string.NewPush_PhoneboostPush5)
                } else {
                    // Full style shows the used percentage here, e.g. 72 gives '72%', highlighted
                    // in PhoneboostPush2.
                    val percentage = CommonHelper.getMemoryUsedPercent(context)
                    val formatted = try {
                        String.format(Locale.getDefault(), "%d", percentage) + "%"
                    } catch (e: Exception) {
                        percentage.toString() + "%"
                    }
                    val memoryText = context.getString(R.string.NewPush_PhoneboostPush2, formatted)
                    message = CommonHelper.highlight(memoryText, formatted, "#E85454")
                }
            }
            // Fallback for types and variants that produced no text, so the !! below cannot throw.
            if (message == null) {
                message = context.getString(R.string.PUSH_CPU_HIGH_TXT_1)
            }
            return message!!
        }

        /**
         * Counts whole days since getLastKabasijiUseTime, or since getActiveDayTime when that
         * value is 0, both treated as seconds, and appends the localized day suffix. A result of 0
         * or less, as with under a day elapsed or a future time, becomes 1. Example: 200000
         * seconds elapsed gives 2, so the result is '2' followed by the suffix.
         */
        internal fun formatDaysSinceScan(context: Context): String {
            var day = 1L
            val lastScanTime = AppSettings.getLastKabasijiUseTime()
            var today: Long = if (lastScanTime == null || lastScanTime != 0L) {
                (System.currentTimeMillis() / 1000 - AppSettings.getLastKabasijiUseTime()) / 86400
            } else {
                (System.currentTimeMillis() / 1000 - AppSettings.getActiveDayTime()) / 86400
            }
            if (today <= 0L) {
                today = day
            }
            val formatted = if (today == day) {
                today.toString() + context.getString(R.string.Home_Bottom_Tittle_Day)
            } else {
                today.toString() + context.getString(R.string.Home_Bottom_Tittle_Day)
            }
            return formatted
        }
    }

    /**
     * Holds the shared notifier and the single PushTextProvider used by getPushText and the
     * compact type-7 text.
     */
    companion object {
        /**
         * Volatile so the double-checked creation publishes a fully built instance. The JvmName on
         * the accessors renames the generated getter and setter to instanceRef, which avoids a JVM
         * signature clash with the explicit getInstance and setInstance below.
         */
        @Volatile
        @get:JvmName("instanceRef")
        @set:JvmName("instanceRef")
        var instance: RemindNotifier? = null

        @JvmField
        val provider = RemindNotifier.PushTextProvider()

        @JvmStatic
        fun getPushText(context: Context, type: Int, isFullStyle: Boolean): CharSequence {
            return provider.getPushMessage(context, type, isFullStyle)
        }

        @JvmStatic
        fun getInstance(): RemindNotifier? = instance

        /**
         * Replaces the shared instance. After null, the next creating call builds a fresh one,
         * which reloads today's count from SharedPrefs in init.
         */
        @JvmStatic
        fun setInstance(notifier: RemindNotifier?) {
            instance = notifier
        }

        /**
         * Same lazy creation as the inline blocks in reportScanResult and showUsageReminder. It
         * returns null only if setInstance(null) runs between creation and the return.
         */
        @JvmStatic
        fun getOrCreateInstance(): RemindNotifier? {
            if (instance == null) {
                synchronized(RemindNotifier::class.java) {
                    if (instance == null) {
                        instance = RemindNotifier()
                    }
                }
            }
            return instance
        }
    }

    /**
     * Shows the per-app reminder only when BoosterApplication.screenOrientation is 1 and
     * notifications are enabled, then raises the daily count. Both steps go through the shared
     * instance, not this object. canShowToday is not consulted here. An exception, including one
     * from showJunkNotification, is printed and skips the count increase.
     */
    fun showUsageReminder(context: Context, packageName: String, usageTime: Long, trashSize: Long) {
        val synchronizedObj = RemindNotifier::class.java
        if (BoosterApplication.screenOrientation == 1) {
            try {
                if (!PermissionsHelper.isNotificationEnabled(context)) {
                    return
                }
                if (instance == null) {
                    synchronized(synchronizedObj) {
                        if (instance == null) {
                            instance = RemindNotifier()
                        }
                    }
                }
                instance?.showJunkNotification(context, packageName, usageTime, trashSize)
                // Checked again before counting, so the increase still lands on an instance if the
                // field was cleared after the post.
                if (instance == null) {
                    synchronized(synchronizedObj) {
                        if (instance == null) {
                            instance = RemindNotifier()
                        }
                    }
                }
                instance?.incrementShowCount()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Posts the timed feature reminder under id 1101 on 'global_channel', cancelling the previous
     * one. Per type it picks the icon, tap target, button label and text, and records a cooldown;
     * type 15 instead shows the stored auto-scan result count. On API 31+ a second layout gets the
     * same texts and icon and becomes the collapsed view. A final pass may replace the text in
     * remoteViews with a message chosen from current readings and isInstalledOverADay.
     */
    fun showRemindNotification(context: Context, type: Int) {
        val intent = Intent(context, LocalNotificationActivity::class.java)
        intent.putExtra("reminder_type", type)
        intent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        val notificationManager = NotificationManagerCompat.from(context)
        try {
            notificationManager.cancel(1101)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        val pendingIntent = PendingIntent.getActivities(
            context,
            38492,
            arrayOf(intent),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
        )
        val isSimpleMode = CommonHelper.isCompactNotificationStyle()
        val layout = if (isSimpleMode) {
            R.layout.notification_remind_window_simple
        } else {
            R.layout.notification_remind_window
        }
        val remoteViews = RemoteViews(context.packageName, layout)
        // Clears the root click. Only the compact branch below sets it again; in the full style
        // only remoteViews12's root gets one.
        remoteViews.setOnClickPendingIntent(R.id.remind_notification_layout, null as PendingIntent?)
        var remoteViews12: RemoteViews? = null
        if (Build.VERSION.SDK_INT >= 31) {
            remoteViews12 = RemoteViews(context.packageName, R.layout.notification_remind_window_12)
        }
        var title: CharSequence = ""
        var content: CharSequence = ""
        var iconResId = R.drawable.ic_reminder_clean
        var targetIntents: Array<Intent>? = null
        if (type != 15) {
            when (type) {
                0 -> {
                    iconResId = R.drawable.noti_tool_fan
                    targetIntents = buildSplashIntentsFrom(context, 11, "cpu_cooler", "notice", 0)
                    // Stores a timestamp under cpu_cd_time as soon as the notification is built.
                    // Types 1, 2, 5, 6 and 7 each write their own key, types 3 and 4 call
                    // AppSettings.resetBatteryCooldown instead, and type 15 records nothing.
                    ContextProvider.saveTimestamp(1000L, SharedPrefs.getInstance(), "cpu_cd_time")
                    content = context.getString(if (isSimpleMode) R.string.NewPush_CPUPush3_Short else R.string.NewPush_CPUPush3)
                    title = context.getString(R.string.ApplicationReport_ShowDetail)
                }
                1 -> {
                    iconResId = R.drawable.ic_reminder_boost
                    targetIntents = buildSplashIntentsFrom(context, 1, "phone_boost", "notice", 1)
                    ContextProvider.saveTimestamp(1000L, SharedPrefs.getInstance(), "boost_cd_2_time")
                    // getPushText persists variant state per type and is reached at most once per
                    // notification: here for types 1, 4 and 6 in the full style, and in the final
                    // pass for 0, 2 and 7.
                    content = if (isSimpleMode) context.getString(R.string.NewPush_PhoneboostPush3_Short) else getPushText(
                        context,
                        type,
                        true
                    )
                    title = context.getString(if (isSimpleMode) R.string.NewPush_CPUPush4_Short else R.string.NewPush_CPUPush4)
                }
                2 -> {
                    iconResId = R.drawable.ic_reminder_boost
                    targetIntents = buildSplashIntentsFrom(context, 1, "phone_boost", "notice", 2)
                    ContextProvider.saveTimestamp(1000L, SharedPrefs.getInstance(), "boost_cd_time")
                    content = context.getString(if (isSimpleMode) R.string.NewPush_PhoneboostPush1_Short else R.string.NewPush_PhoneboostPush1)
                    title = context.getString(if (isSimpleMode) R.string.NewPush_CPUPush5_Short else R.string.NewPush_CPUPush5)
                }
                4 -> {
                    iconResId = R.drawable.noti_tool_battery
                    targetIntents = buildSplashIntentsFrom(context, 5, "battery_saver", "notice", 4)
                    AppSettings.resetBatteryCooldown()
                    content = if (isSimpleMode) context.getString(R.string.NewPush_LowBatteryPush_Short) else getPushText(
                        context,
                        type,
                        true
                    )
                    title = context.getString(if (isSimpleMode) R.string.NewPush_BatteryPush2_Short else R.string.NewPush_BatteryPush2)
                }
                3 -> {
                    iconResId = R.drawable.noti_tool_battery
                    targetIntents = buildSplashIntentsFrom(context, 5, "battery_saver", "notice", 3)
                    AppSettings.resetBatteryCooldown()
                    content = context.getString(if (isSimpleMode) R.string.NewPush_BatteryPush4_Short else R.string.NewPush_BatteryPush4)
                    title = context.getString(if (isSimpleMode) R.string.NewPush_BatteryPush2_Short else R.string.NewPush_BatteryPush2)
                }
                5 -> {
                    iconResId = R.drawable.ic_reminder_clean
                    targetIntents = buildSplashIntents(context, 2, "notice", type)
                    ContextProvider.saveTimestamp(1000L, SharedPrefs.getInstance(), "clean_cd_time_1")
                    content = context.getString(if (isSimpleMode) R.string.NewPush_JunkFilesPush_Short else R.string.NewPush_JunkFilesPush)
                    title = context.getString(R.string.CleanUp)
                }
                6 -> {
                    iconResId = R.drawable.ic_reminder_clean
                    targetIntents = buildSplashIntents(context, 2, "notice", type)
                    ContextProvider.saveTimestamp(1000L, SharedPrefs.getInstance(), "clean_cd_time_2")
                    content = if (isSimpleMode) context.getString(R.string.NewPush_JunkFilesPush_Short) else getPushText(
                        context,
                        type,
                        true
                    )
                    title = context.getString(R.string.CleanUp)
                }
                7 -> {
                    iconResId = R.drawable.noti_tool_fvirus
                    // Type 7 opens the splash as type 3 when Utils.isNetworkAvailable reports a
                    // connection, and as type 0 otherwise.
                    targetIntents = if (Utils.isNetworkAvailable()) {
                        buildSplashIntents(context, 3, "notice", type)
                    } else {
                        buildSplashIntents(context, 0, "notice", type)
                    }
                    ContextProvider.saveTimestamp(1000L, SharedPrefs.getInstance(), "security_cd_time")
                    content = context.getString(if (isSimpleMode) R.string.NewPush_JunkFilesPush2_Short else R.string.NewPush_JunkFilesPush2)
                    title = context.getString(if (isSimpleMode) R.string.NewPush_JunkFilesPush3_Short else R.string.NewPush_JunkFilesPush3)
                }
                else -> {
                    // Unknown types get no icon and no tap target; title and content keep their
                    // initial values.
                    iconResId = 0
                }
            }
        } else {
            iconResId = R.drawable.noti_tool_fvirus
            // An AUTO_SCAN_RESULT_SIZE of 0 shows the healthy text. Any other count is formatted
            // into Notification_SafeDetection, so 3 gives that message with '3'.
            val count = SharedPrefs.getInstance().getInt("AUTO_SCAN_RESULT_SIZE")
            val virusText = if (count == 0) {
                context.getString(R.string.Safety_Healthy)
            } else {
                context.getString(R.string.Notification_SafeDetection, count.toString())
            }
            targetIntents = buildSplashIntents(context, 3, "notice", type)
            content = virusText
            title = context.getString(R.string.Home_WhatsAppArrangement_View)
        }
        // Texts and icon go to both layouts, so the collapsed API 31+ view carries the same
        // content as the expanded one.
        if (!TextUtils.isEmpty(content)) {
            remoteViews.setTextViewText(R.id.reminder_text, content)
            if (remoteViews12 != null) {
                remoteViews12.setTextViewText(R.id.reminder_text, content)
            }
        }
        if (!TextUtils.isEmpty(title)) {
            remoteViews.setTextViewText(R.id.reminder_button, title)
            if (remoteViews12 != null) {
                remoteViews12.setTextViewText(R.id.reminder_button, title)
            }
        }
        if (isSimpleMode) {
            iconResId = R.drawable.ic_booster_push
        }
        if (iconResId != 0) {
            remoteViews.setImageViewResource(R.id.reminder_image, iconResId)
            if (remoteViews12 != null) {
                remoteViews12.setImageViewResource(R.id.reminder_image, iconResId)
            }
        }
        if (!isSimpleMode) {
            // In the full style the remoteViews12 root and button and the remoteViews button all
            // open the target stack, each with request code 0.
            if (targetIntents != null) {
                if (remoteViews12 != null) {
                    remoteViews12.setOnClickPendingIntent(
                        R.id.remind_notification_layout,
                        PendingIntent.getActivities(
                            context,
                            0,
                            targetIntents,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        )
                    )
                }
                if (remoteViews12 != null) {
                    remoteViews12.setOnClickPendingIntent(
                        R.id.reminder_button,
                        PendingIntent.getActivities(
                            context,
                            0,
                            targetIntents,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                        )
                    )
                }
                remoteViews.setOnClickPendingIntent(
                    R.id.reminder_button,
                    PendingIntent.getActivities(
                        context,
                        0,
                        targetIntents,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
            // The close control broadcasts notifyId 1101 with request code 100.
            // FLAG_CANCEL_CURRENT drops any earlier PendingIntent for it and creates a new one
            // rather than updating extras.
            val intentClose = Intent(context, NotificationCleanReceiver::class.java)
            intentClose.putExtra("notifyId", 1101)
            remoteViews.setOnClickPendingIntent(
                R.id.reminder_close,
                PendingIntent.getBroadcast(
                    context,
                    100,
                    intentClose,
                    PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        } else {
            // In the compact style, below API 29 the text gets NotificationStyleHelper's styling.
            // The button and root both open the target stack, with request codes 0 and 2.
            if (Build.VERSION.SDK_INT < 29) {
                NotificationStyleHelper.getInstance(context).applyTextStyle(remoteViews, R.id.reminder_text)
            }
            if (targetIntents != null) {
                remoteViews.setOnClickPendingIntent(
                    R.id.reminder_button,
                    PendingIntent.getActivities(
                        context,
                        0,
                        targetIntents,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
                remoteViews.setOnClickPendingIntent(
                    R.id.remind_notification_layout,
                    PendingIntent.getActivities(
                        context,
                        2,
                        targetIntents,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                )
            }
        }
        // Final pass: types 0, 1, 2, 4, 6 and 7 may get a different message. It is written to
        // remoteViews only, so remoteViews12 keeps the text set above.
        var contentText: CharSequence? = null
        val isNewEvent = CommonHelper.isInstalledOverADay()
        if (type == 0) {
            // An invalid CPU reading selects wording without a temperature (isFullStyle false).
            // Otherwise isInstalledOverADay picks the PushV5 cooling text, or failing that the
            // temperature text.
            if (!CommonHelper.isValidCpuTemperature(AppSettings.getCpuTemp())) {
                contentText = if (isSimpleMode) context.getString(R.string.NewPush_CPUPush2_Short) else getPushText(
                    context,
                    type,
                    false
                )
            } else if (isNewEvent) {
                contentText = context.getString(
                    if (isSimpleMode) R.string.PushV5_CpuCooling_Short else R.string.PushV5_CpuCooling
                )
            } else if (isSimpleMode) {
                contentText = context.getString(R.string.NewPush_CPUPush1_Short)
            } else {
                contentText = getPushText(context, type, true)
            }
        } else if (type == 1) {
            if (isNewEvent) {
                contentText = context.getString(
                    if (isSimpleMode) R.string.PushV5_OverUsage_Lv3_B_Short else R.string.PushV5_OverUsage_Lv3_B
                )
            }
        } else if (type == 2) {
            val percentage = CommonHelper.getMemoryUsedPercent(context)
            // A used percentage of 0 selects wording without a figure (isFullStyle false).
            // Otherwise the compact style formats it directly, e.g. 72 gives '72%'.
            if (percentage == 0) {
                contentText = if (isSimpleMode) context.getString(R.string.NewPush_PhoneboostPush5_Short) else getPushText(
                    context,
                    type,
                    false
                )
            } else if (isNewEvent) {
                contentText = context.getString(
                    if (isSimpleMode) R.string.PushV5_OverMemory_Lv2_B_Short else R.string.PushV5_OverMemory_Lv2_B
                )
            } else if (isSimpleMode) {
                contentText = context.getString(R.string.NewPush_PhoneboostPush2_Short, percentage.toString() + "%")
            } else {
                contentText = getPushText(context, type, true)
            }
        } else if (type == 7) {
            if (isNewEvent) {
                contentText = context.getString(
                    if (isSimpleMode) R.string.PushV5_Days_NoScan_B_Short else R.string.PushV5_Days_NoScan_B
                )
            } else if (isSimpleMode) {
                // The compact type-7 text takes the days string from formatDaysSinceScan as is,
                // without highlighting.
                contentText = context.getString(R.string.NewPush_PhoneboostPush4_Short, provider.formatDaysSinceScan(context))
            } else {
                contentText = getPushText(context, type, true)
            }
        } else if (type == 4) {
            // sessionCount is again shown as a percent, e.g. 15 gives '15%'.
            if (isNewEvent) {
                contentText = context.getString(
                    if (isSimpleMode) R.string.PowerSaving_Notification_Short else R.string.PowerSaving_Notification,
                    BoosterApplication.sessionCount.toString() + "%"
                )
            }
        } else if (type == 6 && isNewEvent) {
            contentText = context.getString(R.string.PushV5_Junk_Clean)
        }
        // A null or empty result leaves the text set earlier in place.
        if (!TextUtils.isEmpty(contentText)) {
            remoteViews.setTextViewText(R.id.reminder_text, contentText)
        }
        // Both layouts go to postNotification, which shows remoteViews12 collapsed on API 31+ and
        // remoteViews expanded.
        postNotification(context, notificationManager, "global_channel", 1101, remoteViews, pendingIntent, remoteViews12)
    }

    /**
     * Raises today's count and persists it without checking the date. The day rollover happens
     * only in canShowToday or when a new instance runs init.
     */
    fun incrementShowCount() {
        showCount++
        SharedPrefs.getInstance().putInt("TIMER_NOTI_SHOW_COUNT", showCount)
    }
}
