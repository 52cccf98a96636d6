/*
 * When run, saves the guide type to SharedPrefs under
 * "notification_setting_permission_guide_type", 1 if the guide is enabled and 0 if not. It then
 * opens GuideUsageActivity with argument 0 if an activity was given. The pref is written even when
 * the activity is null.
 */
package com.draverex.phonebooster.pro.util

import androidx.fragment.app.FragmentActivity
import com.draverex.phonebooster.pro.ui.permission.GuideUsageActivity
import com.pelrivik.android.base.utils.SharedPrefs

internal class NotificationGuideRunnable(
    private val guideEnabled: Boolean,
    private val activity: FragmentActivity?
) : Runnable {
    override fun run() {
        val value = if (guideEnabled) 1 else 0
        SharedPrefs.getInstance().putInt("notification_setting_permission_guide_type", value)
        if (activity != null) {
            GuideUsageActivity.start(activity, 0)
        }
    }
}
