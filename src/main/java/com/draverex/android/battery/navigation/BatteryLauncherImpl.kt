/*
 * Implements ComponentListener so other modules can open battery screens and start battery work
 * through one entry point. The three open methods each build an intent for their activity and add
 * FLAG_ACTIVITY_NEW_TASK. Each then starts that activity and prints any launch exception instead
 * of throwing it. onSessionEnd clears the charging notification. onIntentReceived hands intents to
 * ModeFlags. loadBatteryCapacity stores the measured capacity in PhoneStatusManager for later
 * readers.
 */
package com.draverex.android.battery.navigation

import android.content.Context
import android.content.Intent
import com.android.skyunion.component.impl.ComponentListener
import com.draverex.android.battery.data.NotificationManager
import com.draverex.android.battery.data.PhoneStatusManager
import com.draverex.android.battery.drawing.BatteryUtils
import com.draverex.android.battery.drawing.ModeFlags
import com.draverex.android.battery.ui.BatteryMain2Activity
import com.draverex.android.battery.ui.loss.LossActivity
import com.draverex.android.battery.ui.mode.ModeActivity

class BatteryLauncherImpl : ComponentListener {

    override fun openBatteryMain(context: Context, from: Int) {
        try {
            val intent = Intent(context, BatteryMain2Activity::class.java)
            intent.putExtra("extra_new_from", from)
            // Starting an activity from a non-Activity context, such as an application context,
            // needs this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSessionEnd() {
        NotificationManager.clearBatteryNotificationBar()
    }

    override fun openBatteryModes(context: Context, from: Int) {
        try {
            val intent = Intent(context, ModeActivity::class.java)
            intent.putExtra("extra_new_from", from)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onIntentReceived(context: Context, intent: Intent) {
        ModeFlags.handleIntent(context, intent)
    }

    override fun openBatteryLoss(context: Context, from: Int) {
        try {
            // LossActivity builds its own intent and receives the caller's from value.
            val intent = LossActivity.createIntent(context, from)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun loadBatteryCapacity(context: Context) {
        try {
            PhoneStatusManager.totalCapacity = BatteryUtils.getBatteryCapacity(context)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

}
