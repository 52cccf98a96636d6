/*
 * On confirm, opens this app's system details settings after a denied storage permission; cancel
 * does nothing.
 */
package com.android.pelrivik.baseui

import com.android.pelrivik.baseui.dialog.CommonDialog
import com.blankj.utilcode.util.PermissionUtils

internal class StoragePermissionCallback : CommonDialog.ButtonCallback {
    override fun onConfirm(dialogId: Int?) {
        PermissionUtils.launchAppDetailsSettings()
    }

    override fun onCancel(dialogId: Int?) {
    }
}
