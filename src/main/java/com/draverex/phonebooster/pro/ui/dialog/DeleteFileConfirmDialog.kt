/*
 * Asks the user to confirm a file deletion and forwards the answer to an optional
 * ConfirmDelListener. Both buttons route through onClick, which picks onConfirm or onCancel by
 * view id and then dismisses the dialog.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R.id as AppId
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard

class DeleteFileConfirmDialog : BaseDialog() {


    private var confirmDelListener: ConfirmDelListener? = null


    override fun getLayoutId(): Int {
        return R.layout.dialog_delete_confirm
    }

    override fun initView(view: View?) {

    }

    override fun initData() {

    }


    interface ConfirmDelListener {
        fun onCancel()
        fun onConfirm()
    }

    override fun initListener() {
        requireView().findViewById<TextView>(AppId.btn_confirm)?.setOnClickListener {
            onClick(it)
        }

        requireView().findViewById<TextView>(AppId.btn_cancel)?.setOnClickListener {
            onClick(it)
        }
    }


    /**
     * A click that ClickGuard filters out returns early, so the dialog stays open and no callback
     * runs. Any other click dismisses, even one whose id matches neither branch.
     */
    fun onClick(view: View) {
        // ignore rapid repeated clicks
        if (ClickGuard.isFastClick()) {
            return
        }
        when (view.id) {
            R.id.btn_cancel -> {
                if (null != confirmDelListener) {
                    confirmDelListener?.onCancel()
                }
            }
            // Here the listener runs before dismiss(), the reverse of the submit path in
            // CommonTipDialog.
            R.id.btn_confirm -> {
                if (null != confirmDelListener) {
                    confirmDelListener?.onConfirm()
                }
            }
        }
        dismiss()
    }


    /**
     * This setter returns Unit, so unlike the other dialogs' setters it cannot be chained. Passing
     * null clears the listener, so clicks then only dismiss the dialog.
     */
    fun setOnConfirmDelListener(confirmDelListener: ConfirmDelListener?) {
        this.confirmDelListener = confirmDelListener
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }
}
