/*
 * Drives a 4x1 home-screen memory widget: it renders used/free memory into RemoteViews and, on a
 * clean-button tap, plays a counting animation that drops the percentage to 0 and climbs back to
 * the measured value. Broadcasts enter through onReceive and onUpdate, which start either a 5 s
 * poll loop or an 8 ms animation loop on a main-looper Handler; both loops post message codes back
 * to that handler, which decides whether to call updateRemoteViewData. The shared running flag and
 * the per-instance targetProgress together mark a boost in progress, and every entry point checks
 * them so polls and refreshes never overwrite animation frames.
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
import android.view.View
import android.widget.RemoteViews
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.skyunion.statistics.DebugLogger
import com.android.skyunion.statistics.EventQueue
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.data.WidgetAddedEvent
import com.draverex.phonebooster.pro.ui.SplashActivity
import com.draverex.phonebooster.pro.util.ThreatScanUtils
import com.draverex.phonebooster.pro.util.ToastUtils
import com.atn.smart.cleanmaster.R
import com.syvitia.libs.statistics.events.EventFactory
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.common.UserCache
import com.pelrivik.android.base.common.UserModel
import com.pelrivik.android.base.utils.L
import com.pelrivik.android.base.utils.SharedPrefs
import com.pelrivik.android.base.utils.SystemUtils
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fields other than running and pollOwner belong to this instance; those two live in the
 * companion, so they are shared by every instance of this provider in the process.
 */
class AccelerateProviderLong : AppWidgetProvider() {

    /**
     * Filled by onUpdate, or lazily from BaseApp when null; both runnables and the renderer read
     * it.
     */
    private var context: Context? = null
    private var appWidgetManager: AppWidgetManager? = null
    /**
     * Built on the first render of this instance and reused for later renders.
     */
    private var refreshIntent: PendingIntent? = null
    private var buttonIntent: PendingIntent? = null

    /**
     * -1 means idle; any other value marks an animation in progress and blocks new boosts.
     */
    private var targetProgress = -1
    private var currentProgress = 0
    /**
     * False while counting down toward 0, true while counting back up to targetProgress.
     */
    private var reverse = false
    /**
     * Total memory read once while <= 0, then reused as the denominator for the live percentage.
     */
    private var baseTotal = 0f

    companion object {
        private val running = AtomicBoolean(false)
        /**
         * Instance whose poll chain is currently scheduled; onUpdate cancels that chain before
         * starting its own, so only one chain runs at a time.
         */
        private var pollOwner: AccelerateProviderLong? = null
    }

    private val pollRunnable = object : Runnable {
        override fun run() {
            val ctx = context ?: BaseApp.getInstance().getContext()
            // Once SystemUtils.isFloatWindowOpened is false, the loop ends without rescheduling
            // itself.
            if (!SystemUtils.isFloatWindowOpened(ctx)) return
            handler.sendEmptyMessage(291)
            handler.postDelayed(this, 5000)
        }
    }

    private val animateRunnable = object : Runnable {
        override fun run() {
            val ctx = context ?: BaseApp.getInstance().getContext()
            // Clears both flags on the way out so a later tap can start a new boost.
            if (!SystemUtils.isFloatWindowOpened(ctx)) {
                running.set(false)
                targetProgress = -1
                return
            }
            handler.sendEmptyMessage(801)
            handler.postDelayed(this, 8)
        }
    }

    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                291 -> {
                    // poll: refresh UI if released or idle
                    if (!running.get() || -1 == targetProgress) {
                        // Passing -1 makes updateRemoteViewData compute the live percentage.
                        updateRemoteViewData(-1)
                    }
                }
                801 -> {
                    // animate: count down to 0, then back up to the target
                    if (running.get() && -1 != targetProgress) {
                        // With target 60: 60 ticks count 60 down to 0, one tick flips reverse, 60
                        // ticks climb back to 60, and the next tick ends the boost, for about a
                        // second at 8 ms per tick.
                        if (reverse) {
                            if (currentProgress < targetProgress) {
                                currentProgress++
                                updateRemoteViewData(currentProgress)
                            } else {
                                running.set(false)
                                targetProgress = -1
                                // Removes the poll chain as well, so periodic refresh stays off
                                // until the next onUpdate posts it again.
                                stopTimers()
                                updateRemoteViewData(-1)
                            }
                        } else {
                            if (currentProgress > 0) {
                                currentProgress--
                                updateRemoteViewData(currentProgress)
                            } else {
                                reverse = true
                            }
                        }
                    }
                }
            }
            super.handleMessage(msg)
        }
    }

    /**
     * Only cancels posts on this instance's handler; another instance's chains are unaffected.
     */
    private fun stopTimers() {
        handler.removeCallbacks(animateRunnable)
        handler.removeCallbacks(pollRunnable)
    }

    fun reportClick() {
        EventTracker.trackEventFor("click_provider")
        val userModel: UserModel? = UserCache.getUser()
        // The basic events are sent only when a cached user exists and has a non-empty snid.
        if (null != userModel && !TextUtils.isEmpty(userModel.snid)) {
            EventTracker.trackBasicEvents()
        }
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
        val name = this::class.java.name
        val key = "add_size_by_$name"
        // Resets the counter that the APPWIDGET_UPDATE branch increments, using the same
        // class-name key.
        SharedPrefs.getInstance().putInt(key, 0)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // AppWidgetProvider.onReceive dispatches the standard widget actions to callbacks such
            // as onUpdate, so for APPWIDGET_UPDATE onUpdate has already run when the branch below
            // executes.
            super.onReceive(context, intent)
            val ctx = context ?: BaseApp.getInstance().getContext()
            when (intent?.action) {
                "android.appwidget.action.CLICK_REFRESH" -> {
                    EventQueue.track(EventFactory.createClickEvent())
                    // The click is tracked even when the tap is ignored because a boost is already
                    // in progress.
                    if (running.get() || -1 != targetProgress) return
                    reportClick()
                    startBoost(ctx, -1)
                }
                "android.appwidget.action.CLICK_BUTTON" -> {
                    EventQueue.track(EventFactory.createClickEvent())
                    reportClick()
                    if (null != ctx) {
                        ThreatScanUtils.prepareThreatData(ctx)
                    }
                    val total = SystemUtils.getTotalMemory()
                    val avail = SystemUtils.getAvailMemory(ctx)
                    // With total 4096 and avail 1024 this gives 3072 * 100 / 4096 = 75.
                    val progress = ((total - avail) * 100 / total).toInt()
                    // Two 8 ms ticks per percent, one set counting down and one counting back up,
                    // plus 100 ms, so progress 75 gives 1300 ms and the toast lands after the
                    // animation.
                    val animDuration = 8L * progress * 2 + 100
                    startBoost(ctx, progress)
                    // Posted even when startBoost returns early because a boost is already
                    // running.
                    handler.postDelayed(ToastRunnable, animDuration)
                }
                "android.appwidget.action.APPWIDGET_UPDATE" -> {
                    SharedPrefs.getInstance().putBoolean("show_app_widget_function_recommended", false)
                    val name = this::class.java.name
                    val key = "add_size_by_$name"
                    val oldValue = SharedPrefs.getInstance().getInt(key, 0)
                    // Counts how many times this provider received an update broadcast; onDisabled
                    // sets it back to 0.
                    SharedPrefs.getInstance().putInt(key, oldValue + 1)
                    EventBus.getDefault().post(WidgetAddedEvent("4x1_Boost"))
                }
                "android.appwidget.action.APPWIDGET_ENABLED" -> {}
                "android.appwidget.action.APPWIDGET_REFRESH" -> {
                    // Renders the live value; ignored while a boost is running because of the -1
                    // check in updateRemoteViewData.
                    updateRemoteViewData(-1)
                }
            }
        } catch (e: Exception) {
            // Every failure in these branches is printed and swallowed, so the broadcast completes
            // normally.
            e.printStackTrace()
        }
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager,
                          appWidgetIds: IntArray) {
        this.appWidgetManager = appWidgetManager
        this.context = context
        try {
            // Starts the 5 s poll, replacing the loop of any earlier instance. Any failure to post
            // is swallowed so super.onUpdate still runs.
            pollOwner?.let { it.handler.removeCallbacks(it.pollRunnable) }
            pollOwner = this
            handler.postDelayed(pollRunnable, 5000)
        } catch (e: Throwable) {}
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    private object ToastRunnable : Runnable {
        override fun run() {
            // Passes R.string.Desktop_Content1 to ToastUtils.verifyStringResource.
            ToastUtils.verifyStringResource(R.string.Desktop_Content1)
        }
    }

    private fun startBoost(context: Context?, progress: Int) {
        try {
            // Repeats the callers' guard, because the CLICK_BUTTON path reaches here without
            // checking it.
            if (running.get() || -1 != targetProgress) return
            if (this.context == null) {
                this.context = context ?: BaseApp.getInstance().getContext()
            }
            // The compare-and-set lets only one caller switch running from false to true and start
            // the loop.
            if (running.compareAndSet(false, true)) {
                var target = progress
                // -1 asks for the target to be measured from current memory, using the same
                // formula as CLICK_BUTTON.
                if (-1 == progress) {
                    val total = SystemUtils.getTotalMemory()
                    val avail = SystemUtils.getAvailMemory(this.context)
                    target = ((total - avail) * 100 / total).toInt()
                }
                targetProgress = target
                // Starting at the target means the first ticks count down rather than up.
                currentProgress = target
                System.identityHashCode(running)
                reverse = false
                handler.postDelayed(animateRunnable, 8)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    private fun updateRemoteViewData(progress: Int) {
        // -1 means compute the live percentage; any other value is drawn as given.
        var p = progress
        // A live request during a boost is dropped so it cannot overwrite the animation frame.
        if (running.get() && -1 == p) {
            return
        }
        if (this.context == null) {
            this.context = BaseApp.getInstance().getContext()
        }
        try {
            // Nothing is drawn while SystemUtils.isFloatWindowOpened returns false.
            if (!SystemUtils.isFloatWindowOpened(this.context)) return
            val pkgName = this.context?.packageName
            val remoteViews = android.widget.RemoteViews(pkgName, R.layout.provider_accelerate_long)

            if (null == this.refreshIntent) {
                val rIntent = Intent("android.appwidget.action.CLICK_REFRESH")
                rIntent.component = ComponentName(this.context!!, AccelerateProviderLong::class.java)
                this.refreshIntent = PendingIntent.getBroadcast(this.context, 0, rIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            }
            if (null == this.buttonIntent) {
                val bIntent = Intent("android.appwidget.action.CLICK_BUTTON")
                bIntent.component = ComponentName(this.context!!, AccelerateProviderLong::class.java)
                this.buttonIntent = PendingIntent.getBroadcast(this.context, 0, bIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            }

            val activityIntent = Intent(this.context!!, SplashActivity::class.java)
            activityIntent.putExtra("intent_param_mode", 2)
            activityIntent.putExtra("intent_param_from", 1010)
            activityIntent.putExtra("extra_notification_type", -1)
            activityIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            val activityPendingIntent = try {
                // The request code is random in 0..999, so a new PendingIntent is usually created
                // instead of reusing a matching one.
                PendingIntent.getActivity(this.context, (Math.random() * 1000).toInt(),
                    activityIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
            } catch (e: Throwable) {
                e.printStackTrace()
                null
            }
            if (null != activityPendingIntent) {
                remoteViews.setOnClickPendingIntent(R.id.iv_arrow, activityPendingIntent)
            }
            remoteViews.setOnClickPendingIntent(R.id.iv_refresh, this.refreshIntent)
            remoteViews.setOnClickPendingIntent(R.id.iv_clean, this.buttonIntent)

            // Read only while baseTotal <= 0, so a later change in total memory is not picked up.
            if (baseTotal <= 0) {
                baseTotal = SystemUtils.getTotalMemory().toFloat()
            }
            val totalText = CommonHelper.getMemoryUsedText(this.context)
            val avail = SystemUtils.getAvailMemory(this.context)
            if (-1 == p) {
                // With baseTotal 4096 and avail 1434 this gives (2662 * 100 / 4096) = 64, which
                // falls in the first band.
                p = ((baseTotal - avail) * 100 / baseTotal).toInt()
            }
            // Three bars sit in the same slot: values below 75 use progress_bar, 75 to 89 use
            // progress_bar1, and 90 or more use progress_bar2; exactly one is visible.
            if (p < 75) {
                remoteViews.setViewVisibility(R.id.progress_bar, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.progress_bar1, View.GONE)
                remoteViews.setViewVisibility(R.id.progress_bar2, View.GONE)
                remoteViews.setProgressBar(R.id.progress_bar, 100, p, false)
            } else if (75 <= p && 89 >= p) {
                remoteViews.setViewVisibility(R.id.progress_bar1, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.progress_bar, View.GONE)
                remoteViews.setViewVisibility(R.id.progress_bar2, View.GONE)
                remoteViews.setProgressBar(R.id.progress_bar1, 100, p, false)
            } else {
                remoteViews.setViewVisibility(R.id.progress_bar2, View.VISIBLE)
                remoteViews.setViewVisibility(R.id.progress_bar, View.GONE)
                remoteViews.setViewVisibility(R.id.progress_bar1, View.GONE)
                remoteViews.setProgressBar(R.id.progress_bar2, 100, p, false)
            }
            // A failure in the text formatting is caught here, so the bars are still pushed to the
            // widget.
            try {
                remoteViews.setTextViewText(R.id.tv_left,
                    this.context?.getString(R.string.Desktop_UsedStorage, totalText))
                remoteViews.setTextViewText(R.id.tv_right,
                    this.context?.getString(R.string.Desktop_RestStorage, CommonHelper.formatSize((avail * 1024 * 1024 * 1024).toLong())))
            } catch (e: Exception) {
                e.printStackTrace()
            }
            val thisWidget = ComponentName(this.context!!, AccelerateProviderLong::class.java)
            if (null == this.appWidgetManager) {
                this.appWidgetManager = AppWidgetManager.getInstance(this.context)
            }
            // Updating by ComponentName applies these views to every placed instance of this
            // provider.
            this.appWidgetManager?.updateAppWidget(thisWidget, remoteViews)
        } catch (e: Throwable) {
            // Failures are logged through DebugLogger's throttled logger and are not rethrown, so
            // a failed frame leaves the previous widget content in place.
            DebugLogger.logThrottled(6, "AccelerateProviderLong",
                "updateRemoteViewData:${L.getExceptionLog(e)}")
            e.printStackTrace()
        }
    }
}
