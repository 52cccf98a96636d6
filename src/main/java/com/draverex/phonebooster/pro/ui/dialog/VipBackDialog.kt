/*
 * Shows a VIP offer with a close control and a continue button, and reports the user's choice to
 * an optional VipBackCallback. initView sets the button's label, initListener routes both views to
 * onClick, and onClick drops fast repeated taps before acting.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.pelrivik.android.base.utils.ClickGuard

class VipBackDialog : BaseDialog(), View.OnClickListener {

    interface VipBackCallback {
        fun onVipClick()
        fun onCloseClick()
    }

    /**
     * Public, so it can be set directly as well as through setOnVipBackDialogCallBack. When it is
     * null, both clicks only close the dialog.
     */
    var mOnVipBackDialogCallBack: VipBackCallback? = null

    override fun getLayoutId(): Int = com.atn.smart.cleanmaster.R.layout.dialog_vip_back

    override fun initView(view: View?) {
        if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_vip) != null) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_vip) as TextView).setText(com.atn.smart.cleanmaster.R.string.Vip_Features_Continue)
        }
    }

    override fun initData() {}

    override fun initListener() {
        // iv_close is cast to TextView, so the layout must declare it as one.
        if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.iv_close) != null) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.iv_close) as TextView).setOnClickListener(
                this
            )
        }
        if (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_vip) != null) {
            (requireView().findViewById<View>(com.draverex.phonebooster.pro.R.id.tv_vip) as TextView).setOnClickListener(
                this
            )
        }
    }

    override fun onKey(dialogInterface: DialogInterface?, i: Int, keyEvent: KeyEvent?): Boolean {
        // Returning false leaves every key event unconsumed.
        return false
    }

    override fun onClick(view: View?) {
        if (!ClickGuard.isFastClick()) {
            if (view != null) {
                when (view.id) {
                    // Close dismisses before calling onCloseClick, while the VIP button calls
                    // onVipClick first and then dismisses.
                    com.atn.smart.cleanmaster.R.id.iv_close -> {
                        dismiss()
                        if (mOnVipBackDialogCallBack != null) {
                            mOnVipBackDialogCallBack!!.onCloseClick()
                        }
                        return
                    }
                    com.atn.smart.cleanmaster.R.id.tv_vip -> {
                        if (mOnVipBackDialogCallBack != null) {
                            mOnVipBackDialogCallBack!!.onVipClick()
                        }
                        dismiss()
                    }
                }
            }
        }
    }

    fun setOnVipBackDialogCallBack(vipBackCallback: VipBackCallback?) {
        mOnVipBackDialogCallBack = vipBackCallback
    }
}
