/*
 * Shows a permission request with a confirm button and a close button. Both route through
 * ButtonClickListener into onClick. onClick drops fast repeat clicks, calls onConfirm only when
 * the clicked view's id equals R.id.btn_confirm, and then dismisses. onDestroy clears mListener so
 * the dialog no longer holds the caller's listener.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.baseui.BaseDialog
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import com.draverex.phonebooster.pro.R as AppR

class PermissionConfirmDialog : BaseDialog() {


    interface ConfirmListener {
        fun onConfirm(v: View?)
    }

    /**
     * May be null. It is set through setConfirmListener and cleared in onDestroy.
     */
    var mListener: ConfirmListener? = null

    override fun initView(view: View) {

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_permission_request
    }

    override fun initData() {
    }

    override fun initListener() {
        view!!.findViewById<TextView>(AppR.id.btn_confirm)?.setOnClickListener(ButtonClickListener(0, this))
        view!!.findViewById<AppCompatImageView>(AppR.id.btn_close)?.setOnClickListener(ButtonClickListener(1, this))
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    /**
     * A fast click returns before dismiss, so the dialog stays open.
     */
    fun onClick(v: View) {
        if (ClickGuard.isFastClick()) return
        when (v.id) {
            R.id.btn_confirm -> if (mListener != null) {
                mListener!!.onConfirm(v)
            }
        }
        // This is reached for both buttons, so close only dismisses the dialog.
        dismiss()
    }

    override fun onDestroy() {
        mListener = null
        super.onDestroy()
    }

    /**
     * Passing null is allowed; confirm then just dismisses the dialog.
     */
    fun setConfirmListener(listener: ConfirmListener?): PermissionConfirmDialog {
        mListener = listener
        return this
    }

    class ButtonClickListener(private val kind: Int, private val target: Any) : View.OnClickListener {
        override fun onClick(v: View) {
            val dialog = target as PermissionConfirmDialog
            when (kind) {
                // Both kinds call the same method, so the id of v alone decides whether confirm
                // fires.
                0 -> dialog.onClick(v)
                1 -> dialog.onClick(v)
                else -> throw NullPointerException()
            }
        }
    }
}
