/*
 * Saves 1 or 0 under the notification-guide preference according to the enabled flag, then starts
 * GuideUsageActivity with argument 4, so the preference is written before the activity opens.
 */
package com.draverex.phonebooster.pro.widget

import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity
import com.pelrivik.android.base.BaseApp
import com.pelrivik.android.base.utils.SharedPrefs

internal class NotificationGuideTask(private val mEnabled: Boolean) : Runnable {
    override fun run() {
        SharedPrefs.getInstance().putInt("notification_setting_permission_guide_type",
                if (mEnabled) 1 else 0)
        GuideUsageActivity.start(BaseApp.getInstance().context, 4)

    }
}
