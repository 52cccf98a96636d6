/*
 * Shows a tip dialog with a title, a message and one submit button, and reports the submit tap to
 * a listener together with a caller-set type code. Callers set the content, button label, type and
 * listener through the setters before initView. initView reads those fields once and writes them
 * into the views, so later setter calls do not change what is shown. Both click targets go through
 * one onClick, which ClickGuard filters.
 */
package com.android.pelrivik.baseui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.android.pelrivik.baseui.R
import com.pelrivik.android.base.utils.ClickGuard
import ad.util.CommonUtils

class CommonBomTipDialog : BaseDialog(), View.OnClickListener {
    private var mTitle: String = ""
    private var mContent: String = ""
    private var mSubmit: String = ""
    /**
     * Stays null unless setType is called, and is passed to the callback unchanged.
     */
    private var mType: Int? = null
    private var mOnBtnCallBack: OnBtnCallBack? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_bom_tip_common
    }

    override fun initView(view: View?) {
        // Values judged blank by CommonUtils.isEmpty2 are replaced with resource text before being
        // shown.
        if(CommonUtils.isEmpty2(mTitle)) {
            mTitle = getString(R.string.WhatsAppCleaning_Dialoge_Title)
        }
        if(CommonUtils.isEmpty2(mSubmit)) {
            mSubmit = getString(R.string.dialog_btn_confirm)
        }
        getView()!!.findViewById<TextView>(R.id.tv_title)?.text = mTitle
        getView()!!.findViewById<TextView>(R.id.tv_content)?.text = mContent
        getView()!!.findViewById<Button>(R.id.btn_submit)?.text = mSubmit
    }

    /**
     * Returning false leaves the back key to default handling, so it is not blocked here.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    override fun initListener() {
        view!!.findViewById<Button>(R.id.btn_submit)?.setOnClickListener(this@CommonBomTipDialog)
        view!!.findViewById<RelativeLayout>(R.id.rl_common_dialog)?.setOnClickListener(this@CommonBomTipDialog)
    }

    override fun initData() {
    }

    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick()) {
            return
        }
        // Submit calls the callback and then dismisses; a background tap only dismisses, without
        // the callback; other ids are ignored.
        when (v?.id) {
            R.id.btn_submit -> {
                mOnBtnCallBack?.onButtonClick(mType)
                dismiss()
            }

            R.id.rl_common_dialog -> {
                dismiss()
            }
        }
    }

    /**
     * Receives the value stored by setType, or null if none was set.
     */
    interface OnBtnCallBack {
        fun onButtonClick(type: Int?)
    }

    fun setContent(content: String) {
        mContent = content
    }

    fun setSubmit(submit: String) {
        mSubmit = submit
    }

    fun setOnBtnCallBack(call: OnBtnCallBack?) {
        mOnBtnCallBack = call
    }

    fun setType(type: Int) {
        mType = type
    }
}
