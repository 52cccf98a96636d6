/*
 * Shows a confirm/cancel dialog whose callbacks the caller assigns to confirmFunc and cancelFunc.
 * Each button runs its callback and then dismisses. A tap on the root view outside the buttons
 * counts as cancel. Fast repeat taps are ignored and key events are left unconsumed.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R
import com.pelrivik.android.base.utils.ClickGuard

class TrashExitDialog : BaseDialog() {

    /**
     * With the empty defaults, an unassigned callback simply closes the dialog.
     */
    var confirmFunc: () -> Unit = {}
    var cancelFunc: () -> Unit = {}

    override fun initView(view: View?) {

    }

    override fun initListener() {
        view!!.findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener {
            if (ClickGuard.isFastDoubleClick()) {
                return@setOnClickListener
            }
            confirmFunc.invoke()
            dismiss()
        }
        view!!.findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener {
            if (ClickGuard.isFastDoubleClick()) {
                return@setOnClickListener
            }
            cancelFunc.invoke()
            dismiss()
        }
        // Root-view taps take the same path as the cancel button, so cancelFunc can run from
        // either.
        view?.setOnClickListener {
            if (ClickGuard.isFastDoubleClick()) {
                return@setOnClickListener
            }
            cancelFunc.invoke()
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_trash_exit
    }

    override fun initData() {
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
