/*
 * Builds and posts a persistent status notification (id 100) from custom RemoteViews. It shows RAM
 * usage, an optional storage alert, battery and CPU temperature, and each tile opens
 * SplashActivity with its own mode and type extras. It falls back to a plain notification when the
 * crash flag is set or anything throws. The singleton's mutable fields are set by
 * updateRamPercent, showRamNotification, setRamBoostHidden and setRomAlertContent, and each of
 * these then rebuilds the whole notification through showStatusNotification. A one-time
 * recommendation push (id 1101) uses its own high-importance channel. Both builders call
 * reportRunEvent, which throttles a device-run upload using SharedPrefs timestamps, a daily
 * failure cap and exponential backoff, while the Rx callbacks record the outcome.
 */
package com.draverex.phonebooster.pro.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat

import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.data.AppDataHolder
import com.draverex.phonebooster.pro.data.CpuTemperatureProvider
import com.draverex.phonebooster.pro.data.DataRepository
import com.draverex.phonebooster.pro.metrics.tracking.PushStats
import com.draverex.phonebooster.pro.receiver.ScreenOnReceiver
import com.draverex.phonebooster.pro.service.KeepLiveService
import com.draverex.phonebooster.pro.ui.SplashActivity
import com.draverex.phonebooster.pro.widget.ProgressCircleRenderer
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.net.model.ResponseModel
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.L
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs
import com.android.skyunion.statistics.DebugLogger
import com.android.skyunion.statistics.EventTracker
import ad.util.CommonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers

import java.text.SimpleDateFormat
import java.util.Calendar
import kotlin.math.pow

object BoosterNotificationManager {

    /**
     * Holds the latest rendered RAM ring and is replaced on every render. The status builder only
     * uses it when it has not been recycled.
     */
    private var cachedBitmap: Bitmap? = null
    /**
     * Starts at 50 until a caller supplies a value. It drives the ring, the percentage text, its
     * colour and the threshold comparison that picks the RAM tap type.
     */
    private var ramPercent = 50
    /**
     * An empty value hides the storage alert line; setRomAlertContent turns "0G" and "0M" into
     * empty.
     */
    private var romAlertContent = ""
    /**
     * Set to true when the last battery percent is below the configured threshold and to false
     * otherwise, each time the status view is built; read through getBatteryWarning.
     */
    private var batteryWarning: Boolean? = false
    private var cpuAlertActive = false
    /**
     * Set true once ramPercent reaches the memory threshold. It is only cleared on the hidden-RAM
     * and Android 7 paths, so it stays true after the percent drops on the normal path.
     */
    @Volatile
    private var ramWarningActive = false
    /**
     * When true, the RAM tile shows a static accelerate icon and hides the percentage and unit.
     */
    private var ramBoostHidden = false
    private var romAlertShown = false
    /**
     * Marks that a run-event upload cycle has started. Only the success callback clears it, so
     * after a failure reportRunEvent keeps taking its retry branch.
     */
    @Volatile
    private var updatingRunEvent = false
    /**
     * Time of the last real upload call. It starts at 0, so the first one-hour check passes, and
     * it is compared with the stored success and failure times to detect a request still in
     * flight.
     */
    @Volatile
    private var lastRunEventAttemptTime: Long = 0L
    /**
     * Set by the failure callback and cleared by the success callback; it enables the backoff
     * retry path.
     */
    private var runEventRetryPending = false

    // ── Public API ────────────────────────────────────────────────────────────

    fun showStatusNotification(canShow: Boolean): Notification? {
        // Returns the posted notification, null when suppressed, or the plain fallback.
        // canShow=true skips the time-window and screen checks, while canShow=false is used for
        // background refreshes. Any Throwable below falls back to getNormalNotification, which
        // posts only when canShow is true.
        return try {
            // Once a remote-service crash has been recorded, only the plain notification is used.
            if (SharedPrefs.get().getBoolean("has_remote_service_crash", false)) {
                getNormalNotification(canShow)
            } else {
                val application = HandlerHelper.getInstance().context
                // Background refreshes are suppressed during the quiet hours while the screen is
                // off, and also while notification 100 is already up with the screen off.
                if (!canShow) {
                    val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                    // Both the quiet-hour start and end come from the remote config as strings,
                    // with 23 and 6 as defaults when the config is missing or unparsable.
                    val start = PermissionSettingsHelper.getConfig()
                        ?.let { PermissionSettingsHelper.parseIntOrDefault(it.v3_pushclam_starttime, 23) } ?: 23
                    val end = PermissionSettingsHelper.getConfig()
                        ?.let { PermissionSettingsHelper.parseIntOrDefault(it.v3_pushclam_endtime, 6) } ?: 6
                    // inWindow is true outside the quiet span. With start 23 and end 6 it is true
                    // for hours 7 to 22, so at hour 2 it is false. With start 1 and end 5 it is
                    // true for hour 0 and for hours 6 to 23.
                    val inWindow = if (start > end) hour < start && hour > end else start > hour || end < hour
                    if (!inWindow && !ImageLoader.isScreenOn(application)) return null
                    // isNotificationShowing returns false only when id 100 is active and the
                    // screen is off.
                    if (!isNotificationShowing(100)) return null
                }
                // Records the first-display time once; later calls leave it unchanged.
                if (0L == SharedPrefs.get().getLong("first_show_remote_time", 0L)) {
                    SharedPrefs.get().putLong("first_show_remote_time", System.currentTimeMillis())
                }
                // Runs before the null check on the context, so every rebuild that passes the
                // gates may trigger an upload, subject to reportRunEvent's own throttling.
                reportRunEvent()
                if (application == null) return null
                // API 31 and above gets a separate layout, which pairs with the
                // DecoratedCustomViewStyle set on the builder below.
                val remoteViews = if (Build.VERSION.SDK_INT >= 31) {
                    RemoteViews(application.packageName, R.layout.remoteview_status_12)
                } else {
                    RemoteViews(application.packageName, R.layout.remoteview_status)
                }
                // Starts hidden; the storage block below makes it VISIBLE or GONE.
                remoteViews.setViewVisibility(R.id.note_rom_alert_tv, View.INVISIBLE)
                remoteViews.setTextViewText(R.id.tv_ram_clean,
                    application.getStringOrDefault(R.string.Home_Ball_ButtonBoost, "Speed up"))
                remoteViews.setTextViewText(R.id.tv_rom_clean,
                    application.getStringOrDefault(R.string.Home_Ball_ButtonClean, "Clean"))
                remoteViews.setTextViewText(R.id.note_tv_cpu,
                    application.getStringOrDefault(R.string.Notify_temperature_Name, "CPU Cooler"))
                remoteViews.setTextViewText(R.id.tv_security,
                    application.getStringOrDefault(R.string.virus_title_btn, "Virus Scan"))
                remoteViews.setTextViewText(R.id.tv_remote_battery,
                    application.getStringOrDefault(R.string.PowerSaving, "Power Saver"))

                // Styling is applied to the five labels only below API 29.
                if (Build.VERSION.SDK_INT < 29) {
                    RemoteViewStyler.getInstance(application).applyStyle(remoteViews, R.id.tv_ram_clean)
                    RemoteViewStyler.getInstance(application).applyStyle(remoteViews, R.id.tv_rom_clean)
                    RemoteViewStyler.getInstance(application).applyStyle(remoteViews, R.id.note_tv_cpu)
                    RemoteViewStyler.getInstance(application).applyStyle(remoteViews, R.id.tv_security)
                    RemoteViewStyler.getInstance(application).applyStyle(remoteViews, R.id.tv_remote_battery)
                }

                // The type chosen here is passed into the RAM tile's PendingIntent further down.
                val ramNotificationType: Int
                if (ramBoostHidden) {
                    ramWarningActive = false
                    remoteViews.setImageViewResource(R.id.iv_ram_percentage, R.drawable.ic_tool_accelerate)
                    remoteViews.setViewVisibility(R.id.tv_ram_percentage, View.GONE)
                    remoteViews.setViewVisibility(R.id.tv_ram_unit, View.GONE)
                    ramNotificationType = 6025
                } else {
                    remoteViews.setViewVisibility(R.id.tv_ram_percentage, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.tv_ram_unit, View.VISIBLE)
                    val threshold = PermissionSettingsHelper.getNotificationMemoryThreshold()
                    // On Android 7 devices no ring bitmap is drawn; a static orange circle is used
                    // and the RAM type is always 6025.
                    if (AppUtils.isAndroid7Device) {
                        ramWarningActive = false
                        remoteViews.setImageViewResource(R.id.iv_ram_percentage, R.drawable.ic_circle_orange)
                        ramNotificationType = 6025
                    } else {
                        // For example, with threshold 80 a percent of 85 gives 6026 and a percent
                        // of 50 gives 6025; equality counts as reaching the threshold.
                        if (ramPercent >= threshold) {
                            if (!ramWarningActive) { ramWarningActive = true }
                            ramNotificationType = 6026
                        } else {
                            ramNotificationType = 6025
                        }
                        // A fresh ring is rendered here even if updateRamPercent just cached one,
                        // and cachedBitmap is overwritten with it.
                        val renderer = ProgressCircleRenderer(HandlerHelper.getInstance().context)
                        renderer.setProgress(ramPercent.toFloat())
                        cachedBitmap = renderer.toBitmap()
                        cachedBitmap?.let { bmp ->
                            if (!bmp.isRecycled) remoteViews.setImageViewBitmap(R.id.iv_ram_percentage, bmp)
                        }
                    }
                    // The text and its colour are set on both the Android 7 path and the normal
                    // path, and both colours come from the same percent.
                    remoteViews.setTextViewText(R.id.tv_ram_percentage, ramPercent.toString())
                    remoteViews.setTextColor(R.id.tv_ram_percentage,
                        ProgressCircleRenderer.colorForPercent(application, ramPercent.toFloat()))
                    remoteViews.setTextColor(R.id.tv_ram_unit,
                        ProgressCircleRenderer.colorForPercent(application, ramPercent.toFloat()))
                }

                // The alert needs both non-empty content and AppDataHolder's permission; otherwise
                // it is hidden and romAlertShown is reset.
                if (!CommonUtils.isEmpty2(romAlertContent) && AppDataHolder.shouldShowRomAlert()) {
                    if (!romAlertShown) { romAlertShown = true }
                    remoteViews.setViewVisibility(R.id.note_rom_alert_tv, View.VISIBLE)
                    remoteViews.setTextViewText(R.id.note_rom_alert_tv, romAlertContent)
                } else {
                    romAlertShown = false
                    remoteViews.setViewVisibility(R.id.note_rom_alert_tv, View.GONE)
                }

                // A battery level equal to the threshold counts as normal. For example, 20 with
                // threshold 20 gives the normal icon and batteryWarning false, while 19 gives the
                // red icon and true.
                remoteViews.setImageViewResource(R.id.iv_remote_battery,
                    if (KeepLiveService.getLastBatteryPercent() >= PermissionSettingsHelper.getBatteryChangeThreshold()) {
                        batteryWarning = false; R.drawable.noti_tool_battery
                    } else {
                        batteryWarning = true; R.drawable.noti_tool_battery_red
                    })
                // Overwrites the label set earlier with the same resource, using a different
                // fallback string when the lookup throws.
                remoteViews.setTextViewText(R.id.tv_remote_battery,
                    application.getStringOrDefault(R.string.PowerSaving, "Ultra power saving"))
                // The temperature text is always filled in; the block below decides whether it or
                // the plain CPU icon is visible.
                remoteViews.setTextViewText(R.id.tv_cpu_red,
                    TemperatureUtils.formatTemperature(CpuTemperatureProvider.getCpuTemperature().toDouble(), application))
                remoteViews.setTextViewText(R.id.tv_cpu_red_unit,
                    TemperatureUtils.getTemperatureUnit(application))

                val cpuTemp = CpuTemperatureProvider.getCpuTemperature().toString()
                if (cpuTemp.isNotEmpty() && AppDataHolder.shouldShowCpuTemperature()) {
                    if (!cpuAlertActive) { cpuAlertActive = true }
                    remoteViews.setViewVisibility(R.id.txv_cpu_icon, View.GONE)
                    remoteViews.setViewVisibility(R.id.tv_cpu_red, View.VISIBLE)
                    remoteViews.setViewVisibility(R.id.tv_cpu_red_unit, View.VISIBLE)
                } else {
                    cpuAlertActive = false
                    remoteViews.setViewVisibility(R.id.tv_cpu_red, View.GONE)
                    remoteViews.setViewVisibility(R.id.tv_cpu_red_unit, View.GONE)
                    remoteViews.setViewVisibility(R.id.txv_cpu_icon, View.VISIBLE)
                }

                val cpuNotificationType: Int
                // The temperature must be strictly above the configured degree, which defaults to
                // 38. For example, 40 turns red with type 6030, while 38 stays blue with type
                // 6029.
                if (CpuTemperatureProvider.getCpuTemperature() > (PermissionSettingsHelper.getConfig()
                        ?.let { PermissionSettingsHelper.parseIntOrDefault(it.v3_cpu_alarm_higthtemp_alarm_degree, 38) } ?: 38)) {
                    remoteViews.setTextColor(R.id.tv_cpu_red, ContextCompat.getColor(application, R.color.notification_status_red))
                    remoteViews.setTextColor(R.id.tv_cpu_red_unit, ContextCompat.getColor(application, R.color.notification_status_red))
                    cpuNotificationType = 6030
                } else {
                    // If the blue colour resource cannot be resolved, plain Color.BLUE is used
                    // instead.
                    try {
                        remoteViews.setTextColor(R.id.tv_cpu_red, ContextCompat.getColor(application, R.color.notification_status_blue))
                        remoteViews.setTextColor(R.id.tv_cpu_red_unit, ContextCompat.getColor(application, R.color.notification_status_blue))
                    } catch (e: Exception) {
                        remoteViews.setTextColor(R.id.tv_cpu_red, Color.BLUE)
                        remoteViews.setTextColor(R.id.tv_cpu_red_unit, Color.BLUE)
                    }
                    cpuNotificationType = 6029
                }

                // The notification body opens SplashActivity with no extras; each tile below adds
                // its own mode, source and type.
                val launchIntent = Intent(application, SplashActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // Every PendingIntent takes its request code from
                // PendingIntents.randomRequestCode(). Codes must differ so that intents to the
                // same activity with different extras do not share one PendingIntent under
                // FLAG_UPDATE_CURRENT.
                val pendingContent = PendingIntent.getActivity(application, PendingIntents.randomRequestCode(), launchIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                val pendingSecurity = PendingIntent.getActivity(application, PendingIntents.randomRequestCode(), Intent(application, SplashActivity::class.java).apply {
                    putExtra("intent_param_mode", 3)
                    putExtra("intent_param_from", 1)
                    putExtra("extra_notification_type", 6019)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
                // A null PendingIntent leaves that tile without a click handler instead of failing
                // the build.
                pendingSecurity?.let { remoteViews.setOnClickPendingIntent(R.id.note_security_item, it) }
                PendingIntents.createTypedPendingIntent(application, 6021, 1)
                    ?.let { remoteViews.setOnClickPendingIntent(R.id.note_rom_item, it) }
                // Uses the ramNotificationType chosen above (6025 or 6026) together with 1007.
                PendingIntents.createPendingIntent(application, ramNotificationType, 1007)
                    ?.let { remoteViews.setOnClickPendingIntent(R.id.note_ram_item, it) }
                // The battery tile uses mode 8 and type 6027.
                PendingIntent.getActivity(application, PendingIntents.randomRequestCode(), Intent(application, SplashActivity::class.java).apply {
                    putExtra("intent_param_mode", 8)
                    putExtra("intent_param_from", 1)
                    putExtra("extra_notification_type", 6027)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)?.let { remoteViews.setOnClickPendingIntent(R.id.note_battery_item, it) }
                // The CPU tile uses mode 7 and the red or blue type chosen from the temperature.
                PendingIntent.getActivity(application, PendingIntents.randomRequestCode(), Intent(application, SplashActivity::class.java).apply {
                    putExtra("intent_param_mode", 7)
                    putExtra("intent_param_from", 1)
                    putExtra("extra_notification_type", cpuNotificationType)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)?.let { remoteViews.setOnClickPendingIntent(R.id.note_cpu_item, it) }

                val notificationManagerCompat = NotificationManagerCompat.from(application)
                // If the status icon cannot be loaded, the app's launcher icon is used as the
                // small icon.
                val icon = try {
                    ContextCompat.getDrawable(application, R.drawable.ic_stat_name)
                } catch (e2: Throwable) { null }

                // Creating a channel whose id already exists does not reset user settings, so it
                // is safe to run on every rebuild.
                if (Build.VERSION.SDK_INT >= 26) {
                    val channelName = application.getStringOrDefault(R.string.Notification_Catalog_Resident, "Permanent notification")
                    val description = application.getStringOrDefault(R.string.Notification_Catalog_Resident_Describe, "Real-time protection, do not turn off")
                    val channel = NotificationChannel("channel_id_total_status", channelName, NotificationManager.IMPORTANCE_DEFAULT)
                    channel.description = description
                    channel.setSound(null, null)
                    notificationManagerCompat.createNotificationChannel(channel)
                }

                val builder = NotificationCompat.Builder(application, "channel_id_total_status").setContent(remoteViews)
                // Only API 31 and above wraps the custom view in the system decoration.
                if (Build.VERSION.SDK_INT >= 31) builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
                builder.setSound(null).setSmallIcon(if (icon == null) application.applicationInfo.icon else R.drawable.ic_stat_name)
                // setContentIntent returns the builder, so the fallback only runs when
                // pendingContent is null. In that case it wraps an empty Intent with a request
                // code from 0 to 999.
                if (pendingContent == null || builder.setContentIntent(pendingContent) == null) {
                    builder.setContentIntent(PendingIntent.getActivity(application, (Math.random() * 1000.0).toInt(), Intent(),
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE))
                }

                try {
                    val notification = builder.build()
                    // Adds bit 2 to whatever flags the builder produced.
                    notification.flags = notification.flags or 2
                    // Posted under id 100, the same id that getNormalNotification uses and that
                    // isNotificationShowing checks.
                    notificationManagerCompat.notify(100, notification)
                    notification
                } catch (th: Throwable) {
                    th.printStackTrace()
                    DebugLogger.logThrottled(6, "BoosterApplication", "showRemoteView1:${L.getExceptionLog(th)}")
                    getNormalNotification(canShow)
                }
            }
        } catch (th: Throwable) {
            // Any failure while building the views also ends in the plain notification.
            th.printStackTrace()
            DebugLogger.logThrottled(6, "BoosterApplication", "showRemoteView2:${L.getExceptionLog(th)}")
            getNormalNotification(canShow)
        }
    }

    /**
     * Does nothing when no context is available and swallows any error from the notification
     * manager.
     */
    @JvmOverloads
    fun cancelNotification(id: Int, context: Context? = HandlerHelper.getInstance().context) {
        try {
            NotificationManagerCompat.from(context ?: return).cancel(id)
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Returns an unposted builder on channel "channel_id_global_low" with priority 0. The caller
     * must still add a small icon and post it, because Android rejects notifications without one.
     */
    fun createImportantBuilder(context: Context, remoteViews: RemoteViews?): NotificationCompat.Builder {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        if (Build.VERSION.SDK_INT >= 26) {
            // Unlike the resident channel, these strings have no fallback, so a missing resource
            // throws to the caller.
            val channelName = context.getString(R.string.Notification_Catalog_Important)
            val description = context.getString(R.string.Notification_Catalog_Important_Describe)
            val channel = NotificationChannel("channel_id_global_low", channelName, NotificationManager.IMPORTANCE_DEFAULT)
            channel.description = description
            channel.setSound(null, null)
            channel.setShowBadge(true)
            notificationManagerCompat.createNotificationChannel(channel)
        }
        return NotificationCompat.Builder(context, "channel_id_global_low").setContent(remoteViews).apply { setPriority(0) }
    }

    fun getBatteryWarning() = batteryWarning
    /**
     * The success callback calls this with false; reportRunEvent sets the field directly.
     */
    fun setUpdatingRunEvent(updating: Boolean) { updatingRunEvent = updating }
    val isUpdatingRunEvent: Boolean get() = updatingRunEvent
    /**
     * The failure callback calls this with true and the success callback with false.
     */
    fun setRunEventRetryPending(pending: Boolean) { runEventRetryPending = pending }
    fun hasNotificationPermission(): Boolean = PermissionsHelper.isNotificationEnabled(HandlerHelper.getInstance().context)

    /** @return the built Notification, or null if it was not posted */
    fun showRamNotification(percent: Int): Notification? {
        // Renders and stores the new percent, then rebuilds with canShow=true, which bypasses the
        // quiet-hour and screen checks. If rendering throws, ramPercent keeps its old value
        // because it is assigned after toBitmap.
        try {
            val renderer = ProgressCircleRenderer(HandlerHelper.getInstance().context)
            renderer.setProgress(percent.toFloat())
            cachedBitmap = renderer.toBitmap()
            ramPercent = percent
        } catch (th: Throwable) {
            th.printStackTrace()
        }
        return showStatusNotification(true)
    }

    /** @return true if the recommendation notification was posted */
    fun showRecommendNotification(): Boolean {
        // Returns true only when notification 1101 was actually posted.
        try {
            if (!hasNotificationPermission()) return false
            val prefs = SharedPrefs.get()
            if (prefs.getBoolean("is_show_only_Recommend_noti2", false)) return false
            // The once-only flag is written before the remaining checks, so if any later check
            // fails the recommendation is never attempted again.
            prefs.putBoolean("is_show_only_Recommend_noti2", true)

            if (SharedPrefs.get().getBoolean("has_remote_service_crash", false)) return false
            if (!SharedPrefs.get().getBoolean("SHOW_NEW_FUNCTION_NOTIFICATION", true)) return false
            // Shown only while BoosterApplication.screenOrientation equals 1 and the screen is on.
            if (BoosterApplication.screenOrientation != 1) return false
            if (!ScreenOnReceiver.screenOn) return false
            // Waits at least 3000 ms after the last screen-on. For example, a call 2 s after the
            // screen turned on returns false.
            if (System.currentTimeMillis() - ScreenOnReceiver.lastScreenOnTime < 3000) return false

            reportRunEvent()
            val application = HandlerHelper.getInstance().context
            val title = application.getString(R.string.Push_V3_MoreFeature_txt)
            // The drawable is cast to BitmapDrawable; if it is any other drawable type, the cast
            // throws and the outer catch returns false.
            val bigPictureStyle = NotificationCompat.BigPictureStyle()
                .setBigContentTitle(title)
                .bigPicture((ContextCompat.getDrawable(application, R.drawable.bg_13_push_new_ima) as BitmapDrawable).bitmap)

            // The request code is a random value from 0 to 999.
            val pendingIntent = PendingIntent.getActivity(application, (Math.random() * 1000.0).toInt(),
                Intent(application, SplashActivity::class.java).apply {
                    putExtra("intent_param_mode", 37)
                    putExtra("intent_param_from", 3)
                    putExtra("extra_notification_type", 6011)
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)

            val notificationManagerCompat = NotificationManagerCompat.from(application)
            // Any earlier recommendation is removed before reposting under the same id.
            notificationManagerCompat.cancel(1101)
            if (Build.VERSION.SDK_INT >= 26) {
                val channel = NotificationChannel("global_channel", "global_channel", NotificationManager.IMPORTANCE_HIGH)
                channel.description = application.getString(R.string.Notification_Catalog_Important_Describe)
                notificationManagerCompat.createNotificationChannel(channel)
            }
            val builder = NotificationCompat.Builder(application, "global_channel")
                .setLargeIcon((ContextCompat.getDrawable(application, R.drawable.ic_booster_push) as BitmapDrawable).bitmap)
                .setSmallIcon(R.drawable.ic_stat_name)
                .setContentTitle(title)
                .setStyle(bigPictureStyle)
                .setSound(null)
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_ALL)
            if (pendingIntent != null) builder.setContentIntent(pendingIntent)

            return try {
                val notification = builder.build()
                // Auto-cancel is applied both through the builder and directly on the flags.
                notification.flags = notification.flags or Notification.FLAG_AUTO_CANCEL
                // Passes a badge count of 1 with the built notification before posting.
                NotificationPoster.applyBadgeCount(1, application, notification)
                notificationManagerCompat.notify(1101, notification)
                PushStats.logPushShow("More")
                true
            } catch (th2: Throwable) {
                // Build or post failures are counted as a failed push for "More", and the method
                // returns false.
                PushStats.logPushFail("More")
                "onPush 探索推荐  err1:$th2 "
                DebugLogger.logThrottled(6, "BoosterApplication", "toShowRecommendNotification1:${L.getExceptionLog(th2)}")
                th2.printStackTrace()
                false
            }
        } catch (th3: Throwable) {
            "onPush 探索推荐  err2:$th3 "
            // Errors before posting, such as the drawable casts, are logged here and the method
            // falls through to false.
            DebugLogger.logThrottled(6, "BoosterApplication", "toShowRecommendNotification2:${L.getExceptionLog(th3)}")
            th3.printStackTrace()
        }
        return false
    }

    /**
     * Stores the percent and caches a ring immediately, but rebuilds only while the screen is on;
     * otherwise the new value waits for the next rebuild.
     */
    fun updateRamPercent(ramPercent: Int) {
        this.ramPercent = ramPercent
        val renderer = ProgressCircleRenderer(HandlerHelper.getInstance().context)
        renderer.setProgress(ramPercent.toFloat())
        cachedBitmap = renderer.toBitmap()
        if (ImageLoader.isScreenOn(HandlerHelper.getInstance().context)) showStatusNotification(false)
        // Tracking errors are ignored so they cannot affect the update.
        try { EventTracker.trackEventFor("notification") } catch (th: Throwable) { }
    }

    /**
     * Returns false while the given id is already active (API 23 and above), or within 60 minutes
     * of the stored time for that id on older releases.
     */
    fun canShowNotification(notificationId: Int?): Boolean {
        if (Build.VERSION.SDK_INT >= 23) {
            // A null id never counts as active here, so it returns true.
            if (notificationId?.let { hasActiveNotification(it) } == true) return false
        } else {
            // Below API 23 the cooldown reads "notification_event_up" plus the id, or the bare key
            // when the id is null; no code here writes that key.
            val prefs = SharedPrefs.get()
            val lastTimeMs = prefs.getLong("notification_event_up${notificationId ?: ""}", -1L)
            if (-1L != lastTimeMs) {
                // For example, a stored time 30 minutes ago gives 30 and returns false, while 90
                // minutes ago allows showing.
                val elapsedMin = ((System.currentTimeMillis() - lastTimeMs) / 60000).toInt()
                if (elapsedMin < 60) return false
            }
        }
        return true
    }

    /**
     * Changes the RAM tile mode and rebuilds immediately as a background refresh.
     */
    fun setRamBoostHidden(hidden: Boolean) {
        ramBoostHidden = hidden
        showStatusNotification(false)
    }

    fun setRomAlertContent(content: String, threshold: Int?) {
        romAlertContent = if ("0G" == content || "0M" == content) "" else content
        if (threshold != null) { val t = threshold }
        // Rebuilds with canShow=false, so the new text may not appear until a later rebuild during
        // quiet hours with the screen off.
        showStatusNotification(false)
        try { EventTracker.trackEventFor("notification") } catch (th: Throwable) { }
    }

    // ── Helpers ───────────────────────────────────────────────────────────────

    private fun getNormalNotification(canShow: Boolean): Notification {
        // Uses the same channel and id 100 as the status notification but sets only a small icon.
        // It never returns null: a bare Notification() is returned when building fails.
        val application = HandlerHelper.getInstance().context
        return try {
            val notificationManagerCompat = NotificationManagerCompat.from(application)
            if (Build.VERSION.SDK_INT >= 26) {
                val channelName = application.getStringOrDefault(R.string.Notification_Catalog_Resident, "Permanent notification")
                val description = application.getStringOrDefault(R.string.Notification_Catalog_Resident_Describe, "Real-time protection, do not turn off")
                val channel = NotificationChannel("channel_id_total_status", channelName, NotificationManager.IMPORTANCE_DEFAULT)
                channel.description = description
                channel.setSound(null, null)
                notificationManagerCompat.createNotificationChannel(channel)
            }
            val icon = try { ContextCompat.getDrawable(application, R.drawable.ic_stat_name) } catch (th: Throwable) { null }
            val notification = NotificationCompat.Builder(application, "channel_id_total_status")
                .setSmallIcon(if (icon == null) application.applicationInfo.icon else R.drawable.ic_stat_name)
                .build()
            // Posts only when the caller allows it; otherwise the built notification is just
            // returned.
            if (canShow) {
                try {
                    notificationManagerCompat.notify(100, notification)
                } catch (th2: Throwable) {
                    DebugLogger.logThrottled(6, "BoosterApplication", "getNormalNotification1:${L.getExceptionLog(th2)}")
                }
            }
            notification
        } catch (th3: Throwable) {
            DebugLogger.logThrottled(6, "BoosterApplication", "getNormalNotification2:${L.getExceptionLog(th3)}")
            Notification()
        }
    }

    /** Returns true unless the notification is already shown while the screen is off. */
    fun isNotificationShowing(id: Int): Boolean {
        // Returns false only when notification id is active and the screen is off. Below API 23,
        // or when active notifications cannot be read, showing stays false and the result is true.
        val application = HandlerHelper.getInstance().context
        val systemService = application.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        var showing = false
        if (Build.VERSION.SDK_INT >= 23) {
            val activeNotifications = try { systemService?.activeNotifications } catch (th: Throwable) { th.printStackTrace(); null }
            if (activeNotifications != null) {
                activeNotifications.any { it.id == id }.also { showing = it }
            }
        }
        return if (showing) ImageLoader.isScreenOn(application) else true
    }

    /**
     * Catches missing-resource and other exceptions so that labels always get text.
     */
    private fun Context.getStringOrDefault(resId: Int, default: String): String = try {
        this.getString(resId)
    } catch (_: Exception) { default }

    /**
     * Only id is used; the other parameters are ignored. Returns false below API 23, when active
     * notifications cannot be read, or on any error.
     */
    fun hasActiveNotification(id: Int, @Suppress("UNUSED_PARAMETER") a: Int? = null, @Suppress("UNUSED_PARAMETER") b: Int? = null, @Suppress("UNUSED_PARAMETER") c: Int? = null, @Suppress("UNUSED_PARAMETER") d: Int? = null): Boolean {
        return try {
            val notificationManager = HandlerHelper.getInstance().context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            if (Build.VERSION.SDK_INT >= 23) {
                val notifications = try { notificationManager?.activeNotifications } catch (th: Throwable) { th.printStackTrace(); null }
                if (notifications != null) notifications.any { it.id == id } else false
            } else false
        } catch (th: Throwable) {
            th.printStackTrace()
            false
        }
    }

    /**
     * Decides whether to call uploadRunEvent. The first pass waits at least an hour since the last
     * attempt and uploads when 12 h have passed since the last success. Once updatingRunEvent is
     * set, later calls follow the retry and new-day rules.
     */
    private fun reportRunEvent() {
        Log.e("runEvent", "触发runEvent上报  isUpdatingRunEvent =$updatingRunEvent")
        // This branch is taken while a cycle is marked active, including after failures, since
        // only success clears the flag.
        if (updatingRunEvent) {
            val lastSuccess = SharedPrefs.get().getLong("last_update_device_run_time1", 0L)
            val lastFail = SharedPrefs.get().getLong("last_update_device_run_fail_time1", 0L)
            val now = System.currentTimeMillis()
            val failCount = SharedPrefs.get().getInt("last_update_device_run_fail_cout1", 0)
            val todayDay = CommonUtils.formatDay(now)
            val failDay = CommonUtils.formatDay(lastFail)
            // An attempt is in flight while its timestamp is later than both stored outcome times,
            // because each callback stores the current time after the attempt.
            val inFlight = lastRunEventAttemptTime > maxOf(lastSuccess, lastFail)
            // Stops for the day once eight failures have been recorded with the last failure
            // falling on today.
            if (todayDay == failDay && failCount >= 8) {
                Log.e("runEvent", "今天上报失败已到达限制 8次 不再上报  上次上报成功时间:${CommonUtils.formatDateTimeSeconds(lastSuccess)}  当前时间:${CommonUtils.formatDateTimeSeconds(now)}")
                return
            }
            // Retry after a failure with exponential backoff: 2^failCount * 2 minutes
            if (runEventRetryPending && !inFlight && now - lastFail >= (2.0.pow(failCount)) * 120000L) {
                // Reached when a retry is pending and nothing is in flight. With failCount 3 the
                // wait is 2^3 × 120000 ms = 960000 ms (16 minutes); with 0 it is 2 minutes.
                Log.e("runEvent", "上次上报失败，且超过2N次方分钟就可以重新上报 上次上报成功时间:${CommonUtils.formatDateTimeSeconds(lastSuccess)}  当前时间:${CommonUtils.formatDateTimeSeconds(now)}")
                uploadRunEvent()
            } else {
                // Without a pending retry, an upload happens at most once per calendar day,
                // compared against the day of the last success.
                if (SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().also { it.timeInMillis = now }.time) !=
                    SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().also { it.timeInMillis = lastSuccess }.time) &&
                    !runEventRetryPending && !inFlight) {
                    updatingRunEvent = true
                    uploadRunEvent()
                } else {
                    Log.e("runEvent", "当前runevent接口正在上报中, 避免同时多次上报，拒绝接口调用  上次上报成功时间:${CommonUtils.formatDateTimeSeconds(lastSuccess)}  当前时间:${CommonUtils.formatDateTimeSeconds(now)}")
                }
            }
        } else {
            // The one-hour gap is measured from the last real upload call, not from the last time
            // this check ran.
            if (System.currentTimeMillis() - lastRunEventAttemptTime > 3600000L) {
                Log.e("runEvent", "正常上报 修改状态值前 isUpdatingRunEvent =$updatingRunEvent")
                // Set even when no upload follows, so later calls take the first branch.
                updatingRunEvent = true
                Log.e("runEvent", "正常上报  修改状态值后 isUpdatingRunEvent =$updatingRunEvent")
                val lastSuccess = SharedPrefs.get().getLong("last_update_device_run_time1", 0L)
                val now = System.currentTimeMillis()
                val lastFail = SharedPrefs.get().getLong("last_update_device_run_fail_time1", 0L)
                // The missing-value default here is 1, while the other branch uses 0.
                val failCount = SharedPrefs.get().getInt("last_update_device_run_fail_cout1", 1)
                if (SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().also { it.timeInMillis = now }.time) ==
                    SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().also { it.timeInMillis = lastFail }.time) && failCount >= 8) {
                    Log.e("runEvent", "今天上报失败已到达限制 8次 不再上报")
                } else if (now - lastSuccess >= 43200000L) {
                    Log.e("runEvent", "断距离上次上报成功是已过12个小时，重新上报")
                    uploadRunEvent()
                }
            }
        }
    }

    /** Sends the device run event if the user has an snid. */
    private fun uploadRunEvent() {
        val snid: CharSequence = UserCache.getSnid()
        // Nothing is sent, and the attempt time is not updated, while the user has no snid.
        if (snid.length == 0) return
        // Stamped before subscribing so that reportRunEvent treats the request as in flight until
        // a callback stores a later time.
        lastRunEventAttemptTime = System.currentTimeMillis()
        // The request runs on the io scheduler and the callbacks run on the main thread; the
        // returned Disposable is not kept.
        DataRepository.getInstance().reportDeviceRun().subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(RunReportSuccessCallback, RunReportFailureCallback, Functions.EMPTY_ACTION, Functions.emptyConsumer())
    }

    // ── Callback classes ──────────────────────────────────────────────────────

    private object RunReportSuccessCallback : Consumer<Any> {
        /**
         * Any emitted value counts as success; the response is not inspected. It clears both
         * flags, stores the success time and zeroes the failure time.
         */
        override fun accept(obj: Any) {
            val responseModel = obj as ResponseModel<*>
            BoosterNotificationManager.setUpdatingRunEvent(false)
            BoosterNotificationManager.setRunEventRetryPending(false)
            SharedPrefs.get().putLong("last_update_device_run_time1", System.currentTimeMillis())
            SharedPrefs.get().putLong("last_update_device_run_fail_time1", 0L)
            Log.e("runEvent", "调用run接口上报成功回调  isUpdatingRunEvent=${BoosterNotificationManager.isUpdatingRunEvent}")
        }
    }

    /**
     * Called with the Throwable when reportDeviceRun fails; it updates the failure time and count
     * and enables the retry path.
     */
    private object RunReportFailureCallback : Consumer<Any> {
        override fun accept(obj: Any) {
            val throwable = obj as Throwable
            Log.e("runEvent", "调用run接口上报失败回调  isUpdatingRunEvent=${BoosterNotificationManager.isUpdatingRunEvent}")
            val previousFail = SharedPrefs.get().getLong("last_update_device_run_fail_time1", 0L)
            SharedPrefs.get().putLong("last_update_device_run_fail_time1", System.currentTimeMillis())
            // The count grows only while failures fall on the same day as the previous one (per
            // CommonUtils.formatDay). For example, a previous failure yesterday with count 8
            // restarts the count at 1.
            val failCount = (if (CommonUtils.formatDay(previousFail) == CommonUtils.formatDay(System.currentTimeMillis()))
                SharedPrefs.get().getInt("last_update_device_run_fail_cout1", 0) else 0) + 1
            SharedPrefs.get().putInt("last_update_device_run_fail_cout1", failCount)
            // Makes the next reportRunEvent call consider the backoff retry.
            BoosterNotificationManager.setRunEventRetryPending(true)
            throwable.message
        }
    }
}
