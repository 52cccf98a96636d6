/*
 * Shows a notice whose only action is a confirm button that dismisses it. ClickGuard.isFastClick
 * drops rapid repeat taps before the dismiss, and onKey returns false, so key events such as back
 * keep their default dialog behavior.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard

class AppSpecialNotInstallDialog : BaseDialog() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_app_special_not_install
    }

    override fun initData() {

    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
            if (ClickGuard.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
    }

    override fun initView(view: View) {
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    companion object

}
