package com.draverex.phonebooster.pro.ui.home

import android.os.Build
import androidx.fragment.app.FragmentActivity
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.ui.dialog.CommonDialog
import com.draverex.phonebooster.pro.util.PermissionHelper
import com.draverex.phonebooster.pro.wallpaper.floatwallpaper.FloatWallpaper
import com.atn.smart.cleanmaster.R
import com.blankj.utilcode.util.PermissionUtils
import com.pelrivik.android.base.utils.Utils
import com.tbruyelle.rxpermissions2.Permission

/**
 * Storage permission results of the home screens. Built with an activity (the More tab's float
 * wallpaper switch) it enables only on grant, with the same type as the direct path; a denial
 * leaves the switch to be reset on resume. Built with a presenter it handles the result for the
 * home functions; wasGranted is whether the permission was held before this request.
 */
internal class StoragePermissionCallback private constructor(
    private val activity: FragmentActivity?,
    private val presenter: HomeFunctionPresenter?,
    private val wasGranted: Boolean,
    private val callback: HomeCallback?,
) : PermissionHelper.StoragePermissionCallback {

    constructor(activity: FragmentActivity) : this(activity, null, false, null)

    constructor(presenter: HomeFunctionPresenter, wasGranted: Boolean, callback: HomeCallback?) :
        this(null, presenter, wasGranted, callback)

    override fun onPermissionResult(permission: Permission) {
        val presenter = presenter
        if (presenter == null) {
            if (permission.granted && activity != null) {
                FloatWallpaper.setType(3)
                FloatWallpaper.enable(activity)
            }
            return
        }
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
            // Nothing is built or shown if the activity is gone or finishing.
            if (presenter.isViewFinished()) return
            val dialog = CommonDialog()
            val view = presenter.getSelfView()?.get() ?: return
            dialog.setContent(
                view.baseActivity.getString(
                    R.string.please_open_storage_permission,
                    Utils.getAppName(view.baseActivity)
                )
            ).setConfirm(R.string.dialog_request_fail_yes).setCancel(R.string.dialog_btn_cancel)
            dialog.setOnBtnCallBack(DialogConfirmCallback())
            dialog.show(view.baseActivity)
        }
    }

    private class DialogConfirmCallback : CommonDialog.CommonDialogCallBack {
        override fun onConfirm(integer: Int?) {
            PermissionUtils.launchAppDetailsSettings()
        }

        override fun onCancel(integer: Int?) {}
    }
}
