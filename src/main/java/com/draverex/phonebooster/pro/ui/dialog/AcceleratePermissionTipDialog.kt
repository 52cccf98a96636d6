/*
 * Shows a tip listing which acceleration permissions are still missing. initPermissionData must be
 * called before the view is built, because initView reads the list once to hide the rows already
 * granted and to collect the icons of rows still shown. Both the acceleration row and the confirm
 * button run the caller-set confirmClick, while the close icon dismisses.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.Manifest
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.util.PermissionSettingsHelper
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import kotlinx.android.synthetic.main.dialog_accelerate_permission_tip.*

class AcceleratePermissionTipDialog : BaseDialog() {

    // Must be assigned by the caller. Both tap handlers check isInitialized, so if it is unset a
    // tap does nothing instead of throwing.
    lateinit var confirmClick: () -> Unit
    // Holds Manifest permission constants or the custom "BACKGROUND_POP" marker, and is replaced
    // as a whole by initPermissionData.
    private var lackPermissionList: ArrayList<String> = ArrayList()
    // Filled only in initView, in the order usage, accessibility, background, with the icon of
    // each row that stays visible.
    private var visibleViewList: ArrayList<ImageView?> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.dialog_accelerate_permission_tip
    }

    override fun initListener() {
        vgAccelerate?.setOnClickListener {
            // ClickGuard drops a tap that comes too soon after the previous one.
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            if (this::confirmClick.isInitialized) {
                confirmClick.invoke()
            }
        }

        ivClose?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                dismiss()
            }
        }

        btnConfirm?.setOnClickListener {
            if (!ClickGuard.isFastClick()) {
                if (this::confirmClick.isInitialized) {
                    confirmClick.invoke()
                }
            }
        }
    }

    // Returning false leaves every key event, back included, to default handling.
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun initView(view: View) {
        // Each block keeps a row only if its permission is listed. For example, a list holding
        // only "BACKGROUND_POP" hides the status and accessibility rows and adds only
        // ivBackground.
        if (lackPermissionList.contains(Manifest.permission.PACKAGE_USAGE_STATS)) {
            visibleViewList.add(ivUsage)
        } else {
            vgStatus.visibility = View.GONE
        }

        if (lackPermissionList.contains(Manifest.permission.BIND_ACCESSIBILITY_SERVICE)) {
            visibleViewList.add(ivAccessibility)
        } else {
            vgAccessibility.visibility = View.GONE
        }

        if (lackPermissionList.contains("BACKGROUND_POP")) {
            visibleViewList.add(ivBackground)
        } else {
            vgBackground.visibility = View.GONE
        }

        // context!! throws if the dialog is not attached when initView runs.
        tvAssist.text = PermissionSettingsHelper.getAccessibilityPermissionLabel(context!!)
    }

    override fun initData() {
    }

    // Stores the caller's list reference, so it must be called before the view is created for
    // initView to see it.
    fun initPermissionData(lackPermissionList: ArrayList<String>) {
        this.lackPermissionList = lackPermissionList
    }
}
