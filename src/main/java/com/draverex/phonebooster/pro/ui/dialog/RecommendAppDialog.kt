/*
 * Shows a promoted app and reports the user's choice to a Callback. The host sets the PromotionApp
 * and callback before display, and initData fills icon, name and description when the app is
 * present. Close icon and root layout taps call onClickDismiss. Submit passes download_url to
 * onBtnClick only when both the app and the URL are non-null.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.data.net.model.PromotionApp
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.utils.ClickGuard
import com.pelrivik.android.base.utils.ImageLoader

class RecommendAppDialog : BaseDialog(), View.OnClickListener {
    /**
     * When null, the icon and texts keep their layout defaults and submit only dismisses.
     */
    private var mPromotionApp: PromotionApp? = null
    private var mOnBtnCallBack: Callback? = null

    fun setOnBtnCallBack(mOnBtnCallBack: Callback?) {
        this.mOnBtnCallBack = mOnBtnCallBack
    }

    fun setPromotionApp(mPromotionApp: PromotionApp?) {
        this.mPromotionApp = mPromotionApp
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_recommend_app
    }

    override fun initData() {
        mPromotionApp?.let {
            ImageLoader.loadImage(it.image_url, view!!.findViewById<AppCompatImageView>(com.draverex.phonebooster.pro.R.id.iv_icon))
            view!!.findViewById<TextView>(com.draverex.phonebooster.pro.R.id.tv_name)?.text = it.name
            view!!.findViewById<TextView>(com.draverex.phonebooster.pro.R.id.tv_desc)?.text = it.desc
        }
    }

    override fun initView(contentView: View?) {
    }

    override fun initListener() {
        view!!.findViewById<ImageView>(com.draverex.phonebooster.pro.R.id.iv_del)?.setOnClickListener(this)
        view!!.findViewById<TextView>(com.draverex.phonebooster.pro.R.id.tv_submit)?.setOnClickListener(this)
        view!!.findViewById<RelativeLayout>(com.draverex.phonebooster.pro.R.id.rl_recommend_app_dialog)?.setOnClickListener(this)
    }

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning false leaves key events, including back, to their normal handling.
        return false
    }

    override fun onClick(v: View?) {
        // One guard covers all three views, so a tap too soon after any earlier click is dropped.
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.iv_del,
            R.id.rl_recommend_app_dialog -> {
                mOnBtnCallBack?.onClickDismiss()
                dismiss()
            }
            R.id.tv_submit -> {
                mPromotionApp?.let {
                    it.download_url?.let { url ->
                        mOnBtnCallBack?.onBtnClick(url)
                    }
                }
                // Dismisses even when no URL reached the callback.
                dismiss()
            }
        }
    }

    interface Callback {
        fun onBtnClick(url: String)
        fun onClickDismiss()
    }
}
