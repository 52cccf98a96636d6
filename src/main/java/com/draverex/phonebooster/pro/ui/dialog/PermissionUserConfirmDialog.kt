/*
 * Confirmation dialog with three buttons whose actions the caller supplies through three callback
 * properties. The description text is built by substituting a phrase resource for the %s in a
 * message resource, then tinting the phrase with a color span. initView fills the description with
 * one message. setContent can later replace it with a second message, using the same steps and the
 * same tint range.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R
import com.pelrivik.android.base.BaseApp

class PermissionUserConfirmDialog : BaseDialog() {

    /**
     * The callbacks default to no-ops. Each one is read when its button is tapped, so a callback
     * assigned at any point before that tap is the one that runs.
     */
    var notSureClick: (() -> Unit) = {}
    var confirmClick: (() -> Unit) = {}
    var closeClick: (() -> Unit) = {}

    override fun getLayoutId(): Int {
        return com.atn.smart.cleanmaster.R.layout.dialog_permission_confirm
    }

    override fun initListener() {
        // The not-sure and confirm buttons only run the caller's callbacks. The dialog stays shown
        // unless the callback itself dismisses it.
        view?.findViewById<TextView>(R.id.btnNotSure)?.setOnClickListener(ThrottledClickListener(0) {
            notSureClick()
        })
        view?.findViewById<TextView>(R.id.btnConfirm)?.setOnClickListener(ThrottledClickListener(1) {
            confirmClick()
        })
        view?.findViewById<AppCompatImageView>(R.id.ivClose)
            ?.setOnClickListener(ThrottledClickListener(2) {
                // Close dismisses first, tolerating a host whose state is already saved, and only
                // then notifies the caller.
                dismissAllowingStateLoss()
                closeClick()
            })
    }

    override fun initView(view: View) {
        val alertMessage =
            context!!.getString(com.atn.smart.cleanmaster.R.string.Houtai_PermissionCheckDialoge_Content1)
        val wakeScreen = context!!.getString(com.atn.smart.cleanmaster.R.string.PhoneBoost_HouTaiPermission)
        // The replaced text begins at the same index as the first %s, so this index also locates
        // the phrase in the final string. Every %s is replaced, but only this first position is
        // tinted.
        val formatStrIndex = alertMessage.indexOf("%s")
        val endStr = alertMessage.replace("%s", wakeScreen)
        val ssb = SpannableString(endStr)
        // The span starts one character before the phrase and ends one past it, because the end
        // index is exclusive. For example, with %s at index 10 and a 6-character phrase, the span
        // runs from 9 to 17, tinting characters 9 through 16.
        ssb.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context ?: BaseApp.getInstance().context,
                    com.atn.smart.cleanmaster.R.color.bg_deep_permission_user_confirm
                )
            ),
            formatStrIndex - 1,
            formatStrIndex + wakeScreen.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        this.view!!.findViewById<TextView>(R.id.tvConfirmDesc).text = ssb

    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun initData() {

    }

    override fun onKey(
        dialog: DialogInterface,
        keyCode: Int,
        event: KeyEvent
    ): Boolean {
        // Returning false does not consume the key, so back and other keys go to the default
        // dialog handling.
        return false
    }

    fun setContent() {
        // Without a context, nothing is changed. Otherwise the text is rebuilt from the other
        // message resource with the same tint range as initView, and the view must already exist
        // because of view!!.
        if (context == null) {
            return
        }
        val alertMessage =
            context!!.getString(com.atn.smart.cleanmaster.R.string.Houtai_PermissionCheckDialoge_Content3)
        val wakeScreen = context!!.getString(com.atn.smart.cleanmaster.R.string.PhoneBoost_HouTaiPermission)
        val formatStrIndex = alertMessage.indexOf("%s")
        val endStr = alertMessage.replace("%s", wakeScreen)
        val ssb = SpannableString(endStr)
        ssb.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    context ?: BaseApp.getInstance().context,
                    com.atn.smart.cleanmaster.R.color.bg_deep_permission_user_confirm
                )
            ),
            formatStrIndex - 1,
            formatStrIndex + wakeScreen.length + 1,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        view!!.findViewById<TextView>(R.id.tvConfirmDesc).text = ssb
    }
}
