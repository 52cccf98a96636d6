/*
 * Handles taps on ModeChangeFragment's two rows: action picks the row and target holds the
 * fragment. A tap is ignored when ClickGuard.isFastClick() returns true. The low-battery row opens
 * LowPowerSetActivity. The timing row opens TimingSetActivity if alarm permission is granted;
 * otherwise it starts the fragment's permission polling and then shows the permission dialog.
 */
package com.draverex.android.battery.ui.mode

import android.view.View

import com.android.skyunion.component.ComponentProvider
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.PermissionsHelper

/**
 * 模式切换页的点击事件
 */
class ModeClickListener(val action: Int, val target: Any) :
    View.OnClickListener {


    override fun onClick(view: View?) {
        // Any action other than the two constants throws NullPointerException. target must be a
        // ModeChangeFragment, or the cast fails.
        when (action) {
            ACTION_LOW_LEVEL -> {
                if (!ClickGuard.isFastClick()) {
                    (target as ModeChangeFragment).startActivity(LowPowerSetActivity::class.java)
                }
            }
            ACTION_TIMING -> {
                if (!ClickGuard.isFastClick()) {
                    (target as ModeChangeFragment).activity?.let {
                        if (!PermissionsHelper.hasAlarmPermission(it)) {
                            // Polling starts before the dialog, so a grant made from the dialog's
                            // flow is detected and the mode page is relaunched.
                            target.startCheckPermissionTimer()
                            ComponentProvider.getInstance().getHelper().showAlarmPermissionDialog(it)
                        } else {
                            target.startActivity(TimingSetActivity::class.java)
                        }
                    }
                }
            }
            else -> {
                throw NullPointerException()
            }
        }

    }

    companion object {
        const val ACTION_LOW_LEVEL = 0
        const val ACTION_TIMING = 1

    }
}
