/*
 * Shows a one-button tip dialog whose title, body and button text can each come from either a
 * string or a string resource id. Callers chain the setters to fill private fields before the view
 * is built, and initView then reads those fields, preferring a non-empty string over its resource
 * id. Clicks are first filtered through ClickGuard and then routed by view id, either to a plain
 * dismiss or to a dismiss followed by the optional CommonTipBtnCallback.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import ad.util.CommonUtils
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R.id as AppId
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard

class CommonTipDialog : BaseDialog(), View.OnClickListener {

    /**
     * A value that isEmpty2 does not report as empty wins over mTitleId in initView; otherwise the
     * title falls back to the resource id.
     */
    private var mTitle = ""
    private var mTitleId = R.string.WiFiSafety_Tips
    private var mContent: String = ""
    /**
     * Zero means there is no content resource, so if mContent is also empty, initView leaves the
     * content view's text as the layout defines it.
     */
    private var mContentId: Int = 0
    private var mOnBtnCallBack: CommonTipBtnCallback? = null
    private var mConfirm = ""
    private var mConfirmId = R.string.SensitivePermissions_Know

    override fun getLayoutId(): Int = R.layout.dialog_common_tip

    override fun initListener() {
        requireView().findViewById<TextView>(AppId.btn_submit)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(AppId.rl_common_tip_dialog)?.setOnClickListener(this)
    }

    /**
     * The fields are read only here, so setter calls made after this has run do not change the
     * text already shown.
     */
    override fun initView(view: View?) {
        if (!CommonUtils.isEmpty2(mTitle)) {
            requireView().findViewById<TextView>(AppId.tv_title)?.text = mTitle
        } else {
            requireView().findViewById<TextView>(AppId.tv_title)?.setText(mTitleId)
        }
        if (!CommonUtils.isEmpty2(mContent)) {
            requireView().findViewById<TextView>(AppId.tv_content)?.text = mContent
        } else if (mContentId != 0) {
            requireView().findViewById<TextView>(AppId.tv_content)?.setText(mContentId)
        }
        if (!CommonUtils.isEmpty2(mConfirm)) {
            requireView().findViewById<TextView>(AppId.btn_confirm)?.text = mConfirm
        } else {
            requireView().findViewById<TextView>(AppId.btn_confirm)?.setText(mConfirmId)
        }
    }

    override fun initData() {

    }

    override fun onClick(view: View?) {
        // ignore rapid repeated clicks
        if (ClickGuard.isFastClick()) return
        when (view?.id) {
            // The submit button dismisses first and then invokes the callback, so the callback
            // runs while the dialog is already closing.
            R.id.btn_submit -> {
                dismiss()
                mOnBtnCallBack?.onCommonTipBtnClick()
            }
            // The root layout only closes the dialog and never reaches the callback.
            R.id.rl_common_tip_dialog -> {
                dismiss()
            }
        }
    }

    /**
     * Each setter returns this so calls can be chained, for example
     * setTitle("Tip").setContent(id).setOnBtnCallBack(cb).
     */
    fun setTitle(title: String): CommonTipDialog {
        this.mTitle = title
        return this
    }

    fun setTitle(mTitleId: Int): CommonTipDialog {
        this.mTitleId = mTitleId
        return this
    }

    fun setContent(content: String): CommonTipDialog {
        this.mContent = content
        return this
    }

    fun setContent(mContentId: Int): CommonTipDialog {
        this.mContentId = mContentId
        return this
    }

    fun setConfirm(confirm: String): CommonTipDialog {
        this.mConfirm = confirm
        return this
    }

    fun setConfirm(mConfirmId: Int): CommonTipDialog {
        this.mConfirmId = mConfirmId
        return this
    }

    fun setOnBtnCallBack(mOnBtnCallBack: CommonTipBtnCallback?): CommonTipDialog {
        this.mOnBtnCallBack = mOnBtnCallBack
        return this
    }

    interface CommonTipBtnCallback {
        fun onCommonTipBtnClick()
    }

    /**
     * Returning false reports the key event as not handled here, which leaves it to default
     * handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }
}
