/*
 * Drives a home-screen widget that shows the clock, the weekday and date, and three arc gauges:
 * memory percent, used versus total memory, and battery level, each with its own tap target.
 * onUpdate draws the views through refreshViews and starts a one-minute chain. RefreshRunnable
 * posts itself on the HandlerHelper handler, and while the app is in the foreground it sends
 * message 291 to uiHandler, which redraws on the main looper. The companion's activeTask holds the
 * chain last scheduled, so a later onUpdate cancels it before posting its own, and onDisabled
 * cancels it too. Taps come back to onReceive as custom broadcasts, which log the click and open
 * an activity chosen by buildLaunchIntent, with mode and source extras.
 */
package com.draverex.phonebooster.pro.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.widget.RemoteViews
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.skyunion.statistics.DebugLogger
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.data.WidgetSizeEvent
import com.draverex.phonebooster.pro.ui.SplashActivity
import com.draverex.phonebooster.pro.ui.home.MainActivity
import com.draverex.phonebooster.pro.util.CleanUtils
import com.draverex.phonebooster.pro.widget.ArcProgressRenderer
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.HandlerHelper
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs
import outlined.base.app.util.ContextProvider
import ad.util.CommonUtils
import java.text.SimpleDateFormat
import java.util.Date

class DataTimeProviderLong : AppWidgetProvider() {
    /**
     * Set by onUpdate, or by refreshViews from the HandlerHelper application context when it is
     * still null; RefreshRunnable falls back to ContextProvider while it is null.
     */
    private var context: Context? = null
    /**
     * Kept from onUpdate so refreshViews can push views; fetched with AppWidgetManager.getInstance
     * when a refresh runs before any update has stored it.
     */
    private var appWidgetManager: AppWidgetManager? = null
    /**
     * One renderer is reused for all three gauges, so its colour must be set right before each
     * render call or a gauge takes the previous colour.
     */
    private val progressRenderer = ArcProgressRenderer()

    /**
     * Returns null on any exception. Launches SplashActivity unless CommonHelper.isPrivacyPolicyAgreed() is true and CommonHelper.isMainActivityNotRunning()
     * is false, in which case it launches MainActivity.
     */
    private fun buildLaunchIntent(context: Context): Intent? {
        // Failures inside the CommonHelper checks land in the catch, so callers get null and must
        // be ready for it.
        return try {
            if (CommonHelper.isPrivacyPolicyAgreed()) {
                Intent(
                    context,
                    if (CommonHelper.isMainActivityNotRunning()) SplashActivity::class.java else MainActivity::class.java
                )
            } else {
                Intent(context, SplashActivity::class.java)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // Requests a widget refresh and re-schedules itself every minute.
    private inner class RefreshRunnable : Runnable {
        override fun run() {
            // The foreground check only gates the redraw; the re-post below runs either way, so
            // the chain keeps going in the background until something cancels it.
            if (ImageLoader.isAppForeground(
                    context ?: ContextProvider.getContext("BaseApp.getInstance()")
                )
            ) {
                // Hands the redraw to uiHandler so refreshViews runs on the main looper.
                uiHandler.sendEmptyMessage(291)
            }
            HandlerHelper.getHandler().postDelayed(this, 60000L)
        }
    }

    /**
     * One instance per provider object; removeCallbacks matches by this identity, which is why
     * activeTask keeps the reference.
     */
    private val refreshTask: Runnable = RefreshRunnable()

    private companion object {
        // The refresh chain currently scheduled, shared across provider instances.
        private var activeTask: Runnable? = null
    }

    private val uiHandler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            // Only message code 291 triggers a redraw; any other code goes straight to the default
            // handling.
            if (msg.what == 291) {
                refreshViews()
            }
            super.handleMessage(msg)
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        this.appWidgetManager = appWidgetManager
        this.context = context
        try {
            // The update draws the views now; the next refresh comes one minute after the update.
            refreshViews()
            // Removing the earlier chain first keeps a single minute loop alive, even when a new
            // provider object handles this update.
            activeTask?.let { HandlerHelper.getHandler().removeCallbacks(it) }
            activeTask = refreshTask
            HandlerHelper.getHandler().postDelayed(refreshTask, 60000L)
        } catch (e: Throwable) {
        }
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    private fun refreshViews() {
        try {
            // Falls back to the application context so the timer-driven path works when onUpdate
            // never set the field; storing it keeps later runs on the same context.
            val actualContext = context ?: HandlerHelper.getInstance().appContext
            context = actualContext
            val remoteViews = RemoteViews(actualContext.packageName, R.layout.provider_date_time_info)
            // HH:mm gives a 24-hour clock, e.g. 14:05; the one-minute chain keeps it current.
            remoteViews.setTextViewText(
                R.id.tvTime,
                SimpleDateFormat("HH:mm").format(Date(System.currentTimeMillis()))
            )
            // The date line has its own catch, so a failure here only leaves that text unset and
            // the gauges still draw.
            try {
                remoteViews.setTextViewText(
                    R.id.tvDate,
                    actualContext.getString(
                        R.string.dashboard_num,
                        SimpleDateFormat("E").format(Date(System.currentTimeMillis())),
                        CommonUtils.getTodayDate()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // memoryUsage is treated as a percent, and multiplying by 3.6 turns it into sweep
            // degrees, e.g. 50 becomes 180f.
            val memoryUsage = CleanUtils.getInstance().getMemoryUsage(true)
            remoteViews.setTextViewText(
                R.id.textView1,
                "" + CleanUtils.getInstance()
                    .getMemoryPercent(true, true) + "%"
            )
            progressRenderer.applyProgressColor()
            // A null or recycled bitmap is skipped so RemoteViews never receives an unusable
            // image; that gauge then gets no image in this update.
            progressRenderer.render(memoryUsage * 3.6f)?.takeIf { !it.isRecycled }?.also {
                remoteViews.setImageViewBitmap(R.id.progressBar1, it)
            }
            val totalMemory = ImageLoader.getTotalMemory()
            val usedMemory = CommonHelper.getMemoryUsedText(actualContext)
            val availableMemory = ImageLoader.getAvailableMemory(actualContext)
            remoteViews.setTextViewText(
                R.id.textView2,
                "" + usedMemory + "/" + ImageLoader.getTotalMemoryText()
            )
            progressRenderer.applySecondaryColor()
            // The used share comes from the raw totals, e.g. total 8000 and available 2000 give
            // 6000*100/8000 = 75, drawn as 270f; textView2 above shows the formatted strings
            // instead.
            progressRenderer.render((((totalMemory - availableMemory) * 100 / totalMemory).toInt() * 3.6f))?.takeIf { !it.isRecycled }?.also {
                remoteViews.setImageViewBitmap(R.id.progressBar2, it)
            }
            // Reads the last level stored under battery_receiver_percent, or 99 when none is
            // stored; a level of 80 draws as 288f.
            val batteryPercent = SharedPrefs.getInstance().getInt("battery_receiver_percent", 99)
            remoteViews.setTextViewText(R.id.textView3, "$batteryPercent%")
            progressRenderer.applyTertiaryColor()
            progressRenderer.render(batteryPercent * 3.6f)?.takeIf { !it.isRecycled }?.also {
                remoteViews.setImageViewBitmap(R.id.progressBar3, it)
            }
            // All four tap targets use request code 0; their PendingIntents stay distinct because
            // the actions differ, and each broadcast is aimed at this provider so onReceive
            // handles it.
            remoteViews.setOnClickPendingIntent(
                R.id.layout0,
                PendingIntent.getBroadcast(
                    actualContext,
                    0,
                    Intent("android.appwidget.action.CLICK_HOME").setComponent(
                        ComponentName(
                            actualContext,
                            DataTimeProviderLong::class.java
                        )
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.layout1,
                PendingIntent.getBroadcast(
                    actualContext,
                    0,
                    Intent("android.appwidget.action.CLICK_ACCELERATE").setComponent(
                        ComponentName(
                            actualContext,
                            DataTimeProviderLong::class.java
                        )
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.layout2,
                PendingIntent.getBroadcast(
                    actualContext,
                    0,
                    Intent("android.appwidget.action.CLICK_CLEAN").setComponent(
                        ComponentName(
                            actualContext,
                            DataTimeProviderLong::class.java
                        )
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )
            remoteViews.setOnClickPendingIntent(
                R.id.layout3,
                PendingIntent.getBroadcast(
                    actualContext,
                    0,
                    Intent("android.appwidget.action.CLICK_BATTERY").setComponent(
                        ComponentName(
                            actualContext,
                            DataTimeProviderLong::class.java
                        )
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
            )
            // Updating by component name pushes the same views to every placed instance of this
            // widget, not only the ids passed to onUpdate.
            val componentName = ComponentName(
                actualContext,
                DataTimeProviderLong::class.java
            )
            if (appWidgetManager == null) {
                appWidgetManager = AppWidgetManager.getInstance(actualContext)
            }
            appWidgetManager?.updateAppWidget(componentName, remoteViews)
        } catch (e: Throwable) {
            // Any failure aborts the whole refresh and is only logged, so updateAppWidget is
            // skipped for this round.
            DebugLogger.logThrottled(6, "NotificationCrash", "DataTimeProviderLong")
            e.printStackTrace()
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // super.onReceive still dispatches the standard widget actions, so APPWIDGET_UPDATE
            // reaches onUpdate as well as the counter below, and APPWIDGET_DISABLED reaches
            // onDisabled.
            super.onReceive(context, intent)
            val actualContext = context ?: HandlerHelper.getInstance().appContext
            intent?.action
            intent?.action?.let {
                when (it) {
                    "android.appwidget.action.APPWIDGET_ENABLED" -> {
                    }
                    "android.appwidget.action.APPWIDGET_UPDATE" -> {
                        // Counts updates per provider class under a key built from the class name;
                        // onDisabled resets the same key to 0.
                        val key = "add_size_by_" + javaClass.name
                        SharedPrefs.getInstance().putInt(key, SharedPrefs.getInstance().getInt(key, 0) + 1)
                        // Reports this widget's size to EventBus subscribers; the next line turns
                        // off the widget recommendation flag.
                        EventBus.getInstance().post(WidgetSizeEvent("4x2"))
                        SharedPrefs.getInstance().putBoolean("show_app_widget_function_recommended", false)
                    }
                    "android.appwidget.action.APPWIDGET_REFRESH" -> refreshViews()
                    "android.appwidget.action.CLICK_HOME" -> {
                        reportClick()
                        if (actualContext != null) {
                            try {
                                buildLaunchIntent(actualContext)?.apply {
                                    // The launched activity reads these extras; each tap target
                                    // passes its own mode and source pair.
                                    putExtra("intent_param_mode", -1)
                                    putExtra("intent_param_from", 5)
                                    // NEW_TASK is needed because a broadcast receiver's context
                                    // has no activity task to start into.
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                    actualContext.startActivity(this)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    "android.appwidget.action.CLICK_ACCELERATE" -> {
                        reportClick()
                        try {
                            actualContext.startActivity(
                                buildLaunchIntent(actualContext)?.apply {
                                    putExtra("intent_param_mode", 2)
                                    putExtra("intent_param_from", 1009)
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "android.appwidget.action.CLICK_CLEAN" -> {
                        reportClick()
                        try {
                            actualContext.startActivity(
                                buildLaunchIntent(actualContext)?.apply {
                                    putExtra("intent_param_mode", 4)
                                    putExtra("intent_param_from", 1013)
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                    "android.appwidget.action.CLICK_BATTERY" -> {
                        reportClick()
                        try {
                            actualContext.startActivity(
                                buildLaunchIntent(actualContext)?.apply {
                                    putExtra("intent_param_mode", 8)
                                    putExtra("intent_param_from", 5)
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Always logs click_provider; the basic event set is sent only when a cached user exists and
     * has a non-empty snid.
     */
    fun reportClick() {
        EventTracker.trackEventFor("click_provider")
        UserCache.getUser()?.let {
            if (!TextUtils.isEmpty(it.snid)) {
                EventTracker.trackBasicEvents()
            }
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        // Runs when the last instance is removed: cancelling the shared chain stops the minute
        // loop, and clearing activeTask lets the next onUpdate start fresh.
        activeTask?.let { HandlerHelper.getHandler().removeCallbacks(it) }
        activeTask = null
        SharedPrefs.getInstance().putInt(
            "add_size_by_" + DataTimeProviderLong::class.java.name,
            0
        )
    }
}
