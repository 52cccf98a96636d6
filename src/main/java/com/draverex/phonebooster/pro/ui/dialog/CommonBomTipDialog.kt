/*
 * Shows a one-button tip dialog built from stored strings. initView reads those strings once, so
 * the setters must be called before the view is created. An empty title or button text falls back
 * to a string resource, and the content is shown as given. The submit button passes the stored
 * type to the callback and dismisses, while the outer layout only dismisses. Fast repeat clicks
 * are ignored.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R
import com.atn.smart.cleanmaster.R as AppR
import com.pelrivik.android.base.utils.ClickGuard
import ad.util.CommonUtils

class CommonBomTipDialog : BaseDialog(), View.OnClickListener {

    private var mOnBtnCallBack: BomTipCallBack? = null

    private var mTitle: String = ""
    private var mContent: String = ""
    private var mSubmit: String = ""

    /**
     * Stays null unless setType is called; it is forwarded as-is to onSubmit.
     */
    private var mType: Int? = null

    override fun getLayoutId(): Int {
        return AppR.layout.dialog_bom_tip_common
    }

    override fun initView(view: View?) {
        // The fallback text is written back into the field, so the field holds the shown text
        // afterwards.
        if (CommonUtils.isEmpty(mTitle)) {
            mTitle = getString(AppR.string.WhatsAppCleaning_Dialoge_Title)
        }
        if (CommonUtils.isEmpty(mSubmit)) {
            mSubmit = getString(AppR.string.dialog_btn_confirm)
        }
        requireView().findViewById<TextView>(R.id.tv_title)?.text = mTitle
        requireView().findViewById<TextView>(R.id.tv_content)?.text = mContent
        requireView().findViewById<Button>(R.id.btn_submit)?.text = mSubmit
    }

    override fun initData() {
    }

    override fun initListener() {
        requireView().findViewById<Button>(R.id.btn_submit)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_common_dialog)?.setOnClickListener(this)
    }


    /**
     * The fast-click check runs before the id match, so a dropped click neither notifies nor
     * dismisses.
     */
    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {
            AppR.id.btn_submit -> {
                // The callback runs before dismiss and receives mType, which is null when setType
                // was never called.
                mOnBtnCallBack?.onSubmit(mType)
                dismiss()
            }
            AppR.id.rl_common_dialog -> dismiss()
        }
    }

    /**
     * Returning false leaves back and every other key to default dialog handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return false
    }

    fun setContent(content: String) {
        this.mContent = content
    }

    fun setOnBtnCallBack(callBack: BomTipCallBack?) {
        this.mOnBtnCallBack = callBack
    }


    fun setSubmit(submit: String) {
        this.mSubmit = submit
    }

    fun setType(type: Int) {
        this.mType = type
    }

    interface BomTipCallBack {

        fun onSubmit(type: Int?)
    }
}
