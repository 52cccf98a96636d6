/*
 * Shows a dialog with the clipboard contents. initData puts the helper's clip item count into the
 * title and joins the helper's texts with newlines for the body. initListener attaches three
 * clickable views to one listener class, and the index each listener gets picks its action. A
 * caller sets the callback and the Security value before showing the dialog. Confirm passes that
 * Security to onClean and cancel passes it to onIgnore, then each dismisses. The outer layout only
 * dismisses, and fast repeat clicks are dropped through ClickGuard.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R
import com.draverex.phonebooster.pro.data.Security
import com.draverex.phonebooster.pro.util.ClipboardHelper
import com.atn.smart.cleanmaster.R as AppR
import com.pelrivik.android.base.utils.ClickGuard

/**
 * 剪切板弹框
 */
class ClipboardDialog : BaseDialog() {

    /**
     * Set through the chainable setter; when null, the buttons still dismiss but nothing is
     * notified.
     */
    private var mOnClipboardDialogBtnCallBack: ClipboardDialogCallBack? = null

    /**
     * Passed unchanged to whichever callback method the user picks; null is allowed and forwarded
     * as null.
     */
    private var mSecurity: Security? = null


    @SuppressLint
    override fun initData() {
        // The title string takes the clip item count as its format argument; if context is null,
        // that argument is null.
        requireView().findViewById<TextView>(R.id.tv_title)
            ?.setText(
                getString(
                    AppR.string.Safety_Clipboard,
                    context?.let {
                        // Lazily create the shared clipboard helper (double-checked locking)
                        if (ClipboardHelper.instance == null) {
                            synchronized(ClipboardHelper::class.java) {
                                if (ClipboardHelper.instance == null) {
                                    ClipboardHelper.instance = ClipboardHelper(it.applicationContext)
                                }
                            }
                        }
                        ClipboardHelper.instance?.clipItemCount
                    }
                )
            )

        // Builds the body text with separators only between items, never leading or trailing; for
        // example, texts ["a", "b"] give "a\nb". A null or empty list leaves the body empty.
        var clipText = ""
        var index = 0
        context?.let {
            // Repeats the title block's creation check, so it does nothing once the instance
            // exists.
            if (ClipboardHelper.instance == null) {
                synchronized(ClipboardHelper::class.java) {
                    if (ClipboardHelper.instance == null) {
                        ClipboardHelper.instance = ClipboardHelper(it.applicationContext)
                    }
                }
            }
            // index counts the texts already appended, so the newline is added before every text
            // except the first.
            ClipboardHelper.instance?.getClipTexts()?.forEach { text ->
                if (index > 0) {
                    clipText += "\n"
                }
                clipText += text
                index += 1
            }
        }
        requireView().findViewById<TextView>(R.id.tv_content)?.text = clipText
    }


    override fun initListener() {
        // Index 0 is confirm (clean), 1 is cancel (ignore), and 2 is the outer layout (dismiss
        // only).
        requireView().findViewById<Button>(R.id.btn_confirm)?.setOnClickListener(ClipboardButtonListener(0, this))
        requireView().findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener(ClipboardButtonListener(1, this))
        requireView().findViewById<RelativeLayout>(R.id.rl_clipboard_dialog)?.setOnClickListener(ClipboardButtonListener(2, this))
    }


    /**
     * 剪切板清理设置监听
     */
    fun setOnClipboardDialogBtnCallBack(callBack: ClipboardDialogCallBack?): ClipboardDialog {
        this.mOnClipboardDialogBtnCallBack = callBack
        return this
    }

    override fun getLayoutId(): Int {
        return AppR.layout.dialog_clipboard
    }


    override fun initView(view: View?) {
    }

    /**
     * Returning false leaves every key, back included, to default dialog handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }


    fun setSecurity(security: Security?) {
        this.mSecurity = security
    }


    /**
     * One class serves all three views; an index outside 0..2 makes a click do nothing.
     */
    private class ClipboardButtonListener(private val index: Int, private val dialog: ClipboardDialog) :
        View.OnClickListener {
        override fun onClick(v: View?) {
            when (index) {
                0 -> if (!ClickGuard.isFastClick()) {
                    // The callback runs before dismiss, so it is called while the dialog is still
                    // shown.
                    dialog.mOnClipboardDialogBtnCallBack?.onClean(dialog.mSecurity)
                    dialog.dismiss()
                }
                1 -> if (!ClickGuard.isFastClick()) {
                    dialog.mOnClipboardDialogBtnCallBack?.onIgnore(dialog.mSecurity)
                    dialog.dismiss()
                }
                2 -> if (!ClickGuard.isFastClick()) {
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * 剪切板清理弹框回调接口
     */
    interface ClipboardDialogCallBack {

        fun onIgnore(security: Security?)

        fun onClean(security: Security?)

    }
}
