package com.draverex.phonebooster.pro.ui.home

import android.os.Build
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.atn.smart.cleanmaster.R
import com.blankj.utilcode.util.b
import com.pelrivik.android.base.utils.Utils
import com.tbruyelle.rxpermissions2.Permission

/**
 * Handles the storage permission result for the home screen. wasGranted is whether the permission
 * was held before this request.
 */
internal class StoragePermissionCallback(
    private val presenter: HomeFunctionPresenter,
    private val wasGranted: Boolean,
    private val callback: HomeCallback?,
) : PermissionHelper.StoragePermissionCallback {

    override fun onPermissionResult(permission: Permission) {
        if (permission.granted) {
            // Only a grant won by this request is tracked; a permission already held sends no
            // event.
            if (!wasGranted) {
                val view = presenter.getSelfView()!!.get()!!
                HomeStatistics.getStatName(view.clickId)?.let {
                    EventTracker.trackSubEvent("Storage_Permission_Application_Get", it)
                }
            }
            // State is reset to 0 before the callback runs.
            presenter.setState(0)
            callback?.onFinished()
        } else if (!permission.shouldShowRequestPermissionRationale && Build.VERSION.SDK_INT < 30) {
            val dialog = CommonDialog()
            val view = presenter.getSelfView()!!.get()!!
            dialog.setContent(
                view.baseActivity.getString(
                    R.string.please_open_storage_permission,
                    Utils.getAppName(presenter.getSelfView()!!.get()!!.baseActivity)
                )
            ).setConfirm(R.string.dialog_request_fail_yes).setCancel(R.string.dialog_btn_cancel)
            dialog.setOnBtnCallBack(DialogConfirmCallback())
            // The dialog is built first but is not shown if the activity is gone or finishing.
            if (presenter.isViewFinished()) return
            val context = presenter.getSelfView()?.get()
            dialog.show(context?.baseActivity)
        }
    }

    private class DialogConfirmCallback : CommonDialog.CommonDialogCallBack {
        override fun onConfirm(integer: Int?) {
            b.h()
        }

        override fun onCancel(integer: Int?) {}
    }
}
