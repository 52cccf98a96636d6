/*
 * On each ACTION_TIME_TICK broadcast, decides whether to start TimeTickerService for reminder
 * pushes. Without notification permission it logs notice_no_permission once per process and stops.
 * Otherwise it makes sure a RemindNotifier singleton exists, starts the service through
 * KeepLiveService.ServiceStarter only when every gate condition holds, and then records the check
 * time. Any exception is logged and swallowed so the receiver never crashes.
 */
package com.draverex.phonebooster.pro.notification.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.pelrivik.android.base.utils.Utils.isNetworkAvailable
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.BoosterApplication
import com.draverex.phonebooster.pro.metrics.tracking.AppSettings
import com.draverex.phonebooster.pro.metrics.tracking.PushStats
import com.draverex.phonebooster.pro.notification.service.RemindNotifier
import com.draverex.phonebooster.pro.notification.service.TimeTickerService
import com.draverex.phonebooster.pro.receiver.ScreenOnReceiver
import com.draverex.phonebooster.pro.service.KeepLiveService
import com.pelrivik.android.base.BaseApplication
import com.pelrivik.android.base.utils.L
import com.pelrivik.android.base.utils.PermissionsHelper
import com.pelrivik.android.base.utils.SharedPrefs

class TimeTickerReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        try {
            // A null intent, action or context gives nothing to act on, so the broadcast is
            // dropped.
            if (intent == null || intent.action == null || context == null) {
                return
            }
            val tick = System.currentTimeMillis()
            if (intent.action == Intent.ACTION_TIME_TICK) {
                if (!PermissionsHelper.hasNoticePermission(context)) {
                    // The flag lives in the companion object, so the event is sent at most once
                    // until the process restarts, however many ticks arrive.
                    if (!notifiedNoPermission) {
                        notifiedNoPermission = true
                        PushStats.defaultMode
                        EventTracker.trackEvent("notice_no_permission")
                    }
                    return
                }

                if (RemindNotifier.getInstance() == null) {
                    // Checked again under the class lock so two ticks racing here still create
                    // only one RemindNotifier.
                    synchronized(RemindNotifier::class.java) {
                        if (RemindNotifier.getInstance() == null) {
                            RemindNotifier.setInstance(RemindNotifier())
                        }
                    }
                }
                val remindNotifier = RemindNotifier.getInstance()!!
                // All must hold: a push is allowed today, screenOrientation equals 1, the app is
                // in the background, the interval has passed, the network is up, the screen is on
                // and has been on for over 3000 ms. With the default 0 the first check always
                // passes; with checkIntervalMillis at 1199000, a check stored at time t lets a
                // tick at t + 1200000 through but not one at t + 1140000.
                if (remindNotifier.canShowToday() && BoosterApplication.screenOrientation == 1 && !BaseApplication.isAppForeground && tick - SharedPrefs.getInstance().getLong(
                        "last_check_push_time", 0L
                    ) > checkIntervalMillis && isNetworkAvailable() && ScreenOnReceiver.screenOn && tick - ScreenOnReceiver.lastScreenOnTime > 3000
                ) {

                    val i = Intent(
                        context,
                        TimeTickerService::class.java
                    )
                    KeepLiveService.ServiceStarter(context, i)
                    // Runs only after a service start, so ticks that fail the gate don't push the
                    // next check back.
                    AppSettings.updateLastPushCheckTime()
                }
            }
        } catch (e: Exception) {
            L.getExceptionLog(e)
        }
    }

    companion object {
        /**
         * A mutable JvmField, so other code can change the interval that the gate above reads on
         * every tick.
         */
        @JvmField
        var checkIntervalMillis: Long = 1199000

        @JvmField
        var notifiedNoPermission = false
    }
}
