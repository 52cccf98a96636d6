/*
 * Button callback for the permission-denied dialog: confirm opens this app's system details
 * settings page, and cancel does nothing.
 */
package com.android.pelrivik.baseui

import com.android.pelrivik.baseui.dialog.CommonDialog
import com.blankj.utilcode.util.PermissionUtils

class PermissionFailCallback : CommonDialog.ButtonCallback{
    override fun onConfirm(value: Int?) {
        PermissionUtils.launchAppDetailsSettings()
    }

    override fun onCancel(value: Int?) {
    }
}
