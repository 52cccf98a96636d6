/*
 * Turns taps in the alarm permission dialog into actions, with a variant code fixed when the
 * listener is built. RequestAlarmPermissionDialog passes itself as the target. Cancel and
 * background run its onDismiss, confirm logs an event tagged with from and runs onConfirmClick,
 * and each then dismisses.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.view.View
import com.android.skyunion.statistics.EventTracker
import com.pelrivik.android.base.utils.ClickGuard

// Handles cancel (0), confirm (1) and background (2) clicks of the alarm permission dialog
class ButtonClickListener(private val variant: Int, private val target: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (variant) {
            0 -> {
                if (!ClickGuard.isFastClick()) {
                    (target as com.draverex.phonebooster.pro.ui.dialog.RequestAlarmPermissionDialog).onDismiss()
                    target.dismiss()
                }
            }
            1 -> {
                if (!ClickGuard.isFastClick()) {
                    EventTracker.trackSubEvent("Android12_AlarmPermission_Confirm_Click", (target as com.draverex.phonebooster.pro.ui.dialog.RequestAlarmPermissionDialog).from)
                    target.onConfirmClick()
                    target.dismiss()
                }
            }
            // The background tap skips the ClickGuard check, so it closes the dialog even right
            // after another click.
            2 -> {
                (target as com.draverex.phonebooster.pro.ui.dialog.RequestAlarmPermissionDialog).onDismiss()
                target.dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
