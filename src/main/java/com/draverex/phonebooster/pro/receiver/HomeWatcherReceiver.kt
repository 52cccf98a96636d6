/*
 * Listens for ACTION_CLOSE_SYSTEM_DIALOGS and branches on its "reason" extra. "homekey" clears the
 * "first_main" flag and resets the clean widget. "recentapps" and "fs_gesture" reset the widget
 * and then dispatch a RecentAppsCommand on the EventBus. Other reasons and other actions do
 * nothing.
 */
package com.draverex.phonebooster.pro.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.draverex.phonebooster.pro.command.RecentAppsCommand
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.pelrivik.android.base.EventBus
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs

class HomeWatcherReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (TextUtils.equals(intent.action, Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // android.intent.action.CLOSE_SYSTEM_DIALOGS
            // 可选值有 recentapps 最近任务键 homekey home键
            val reason = intent.getStringExtra("reason")
            if (TextUtils.equals("homekey", reason)) {
                SharedPrefs.getInstance().putBoolean("first_main", false)
                resetWidget()
            } else if (TextUtils.equals("recentapps", reason) || TextUtils.equals(
                    "fs_gesture",
                    reason
                )
            ) {  //"recentapps"为最近任务键，"fs_gesture"为手势菜单
                resetWidget()
                // The command is skipped only when both checks hold: ClickGuard.isFastClick() is
                // true and ImageLoader.isForeground() is true.
                if (ClickGuard.isFastClick() && ImageLoader.isForeground()) {
                    return
                }
                EventBus.getInstance().dispatch(RecentAppsCommand())
            }
        }
    }

    companion object {
        @JvmStatic
        fun resetWidget() {
            CleanScanManager.reset()
            CleanScanManager.setFloatVisible(false)
            CleanScanManager.refresh()
            CleanScanManager.setEnabled(false)
            CleanScanManager.update()
        }
    }
}
