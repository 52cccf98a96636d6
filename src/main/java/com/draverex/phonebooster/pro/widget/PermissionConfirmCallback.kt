package com.draverex.phonebooster.pro.widget

import com.draverex.phonebooster.pro.util.PermissionHelper

/** Redraws the auto-start row once the user has answered the auto-start check dialog. */
internal class PermissionConfirmCallback(private val view: AutoStartPermissionGuideControllView) :
    PermissionHelper.AutoStartCallback {

    override fun onAutoStartResult(allowed: Boolean) {
        view.updateViews()
    }

    override fun onDismissed() {
        view.updateViews()
    }
}
