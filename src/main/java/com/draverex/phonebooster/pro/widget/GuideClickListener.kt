/*
 * Handles taps on the two rows of NotificationSettingPermissionGuideControllView. Type 0 opens
 * notification settings and reports mode 10. Type 1 records lockscreen visibility as on, opens
 * settings with auto-enable and reports mode 11. The host's status callback then uses that mode to
 * choose what to poll for; any other type throws.
 */
package com.draverex.phonebooster.pro.widget

import android.view.View
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.SharedPrefs

internal class GuideClickListener(private val buttonType: Int, private val hostView: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (buttonType) {
            0 -> {
                // Repeated quick taps are dropped before any settings screen opens or any mode is
                // reported.
                if (ClickGuard.isFastClick()) {
                    return
                }
                val hostView = hostView as NotificationSettingPermissionGuideControllView
                hostView.openNotificationSettings(false)
                val statusCallBack: NotificationSettingPermissionGuideControllView.StatusCallBack? = hostView.statusCallBack
                statusCallBack?.onStatusChanged(hostView, 10)
            }
            1 -> {
                if (ClickGuard.isFastClick()) {
                    return
                }
                // Saving true before opening settings means later constructions below Android O
                // treat the lockscreen row as granted.
                SharedPrefs.getInstance().putBoolean("noti_lockscreen_visibility", true)
                val hostView = hostView as NotificationSettingPermissionGuideControllView
                hostView.lockscreenVisible = true
                hostView.openNotificationSettings(true)
                val statusCallBack: NotificationSettingPermissionGuideControllView.StatusCallBack? = hostView.statusCallBack
                statusCallBack?.onStatusChanged(hostView, 11)
            }
            else -> throw NullPointerException()
        }
    }
}
