/*
 * Status dialog that first shows a title and a content line, then switches to a single completion
 * line and closes itself. initData fills the first pair of texts. onFinish hides the title, swaps
 * the content, lets a tap on the container close the dialog and schedules an automatic close. When
 * registered through setLifecycle, it also watches the host's stop events and closes when the host
 * activity is finishing.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R
import com.pelrivik.android.base.utils.ClickGuard

class PhotoInfoClearDialog : BaseDialog(), LifecycleObserver {

    override fun getLayoutId(): Int {
        return com.atn.smart.cleanmaster.R.layout.dialog_photo_info_clear
    }

    override fun initListener() {
    }

    override fun initView(view: View?) {

    }

    override fun initData() {
        view?.findViewById<TextView>(R.id.tv_title)?.text =
            getString(com.atn.smart.cleanmaster.R.string.Scan_photo_cancel_ing)
        view?.findViewById<TextView>(R.id.tv_content)?.text =
            getString(com.atn.smart.cleanmaster.R.string.Scan_photo_cancel_later)
    }

    /**
     * Keys are not consumed, so back and other keys get the default dialog handling.
     */
    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    // 通过观察页面变化，实现自动隐藏 Dialog
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDismiss() {
        // Closes only when the dialog is visible and its own context, not the one passed to
        // setLifecycle, is a finishing Activity. A stop without finishing leaves the dialog shown.
        if (isVisible() && context is Activity && (context as Activity).isFinishing) {
            dismissAllowingStateLoss()
        }
    }

    /**
     * Subscribes this dialog to the owner's lifecycle so onDismiss runs on ON_STOP. A context that
     * is not a LifecycleOwner is ignored. Returns this so the call can be chained.
     */
    fun setLifecycle(context: Context): PhotoInfoClearDialog {
        if (context is LifecycleOwner) {
            (context as LifecycleOwner).lifecycle.addObserver(this)
        }
        return this
    }


    fun onFinish() {
        // A tap on the container closes the dialog, with ClickGuard.isFastClick() filtering out
        // repeated taps.
        view?.findViewById<RelativeLayout>(R.id.rl_common_dialog)?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View) {
                if (ClickGuard.isFastClick()){
                    return
                }
                dismiss()
            }
        })
        // The title is hidden so that only the completion text remains.
        view?.findViewById<TextView>(R.id.tv_title)?.visibility = View.GONE
        view?.findViewById<TextView>(R.id.tv_content)?.text =
            getString(com.atn.smart.cleanmaster.R.string.Scan_photo_cancel_success)
        (view?.findViewById<TextView>(R.id.tv_content))?.postDelayed({
            if (isDetached || !isAdded) {
                return@postDelayed
            }
            dismissAllowingStateLoss()
        }, 1500)
    }

}
