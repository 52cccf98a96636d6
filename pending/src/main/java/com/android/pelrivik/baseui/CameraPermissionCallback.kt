package com.android.pelrivik.baseui

import com.android.pelrivik.baseui.dialog.CommonDialog
import com.blankj.utilcode.util.b

/**
 * Handler for the camera settings dialog. Cancel leaves everything unchanged.
 */
internal class CameraPermissionCallback : CommonDialog.ButtonCallback {
    override fun onConfirm(dialogId: Int?) {
        b.h()
    }

    override fun onCancel(dialogId: Int?) {
    }
}
