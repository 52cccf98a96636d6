/*
 * Builds a confirmation dialog from a fixed layout. The setters only store titles, texts, an
 * optional custom view and button options in fields, and those values reach the widgets when
 * initView reads them. Clicks pass a fast-click guard, then report the stored type and the
 * checkbox state to an optional ButtonCallback before dismissing. The dialog can observe an
 * androidx lifecycle so that it closes when a finishing Activity stops. It is shown through the
 * fragment manager of a FragmentActivity or Fragment.
 */
package com.draverex.phonebooster.pro.ui.dialog

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.pelrivik.android.base.utils.ClickGuard
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R as ProR
import com.atn.smart.cleanmaster.R
import lib.common.app.android.base.util.TextUtil

class DepthCleanDialog : BaseDialog(), View.OnClickListener, LifecycleObserver {

    /**
     * Each string field, when non-empty, takes priority over the matching resource id, and the id
     * is only the fallback.
     */
    private var mTitle = ""
    private var mTitleId = R.string.WiFiSafety_Tips
    /**
     * Zero means no content resource, and initView then leaves tv_content with its layout text.
     */
    private var mContentId = 0
    private var mContent = ""
    private var mCancel = ""
    private var mCancelId = R.string.WiFiSafety_Cancel
    private var mConfirm = ""
    private var mConfirmId = R.string.WiFiSafety_Confirm
    /**
     * Passed unchanged to both callback methods, so it stays null unless setType was called.
     */
    private var mType: Int? = null
    private var isCancelShow = true
    private var isConfirmEnabled = true
    private var mOnDismissListener: DialogInterface.OnDismissListener? = null
    private var mOnBtnCallBack: ButtonCallback? = null
    /**
     * When set, this view is added to layoutView and tv_content is hidden.
     */
    private var mView: android.view.View? = null

    private var subscriber: LifecycleOwner? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_depth_clean
    }

    override fun initData() {

    }

    override fun initListener() {
        getView()!!.findViewById<TextView>(ProR.id.btn_cancel)?.setOnClickListener(this)
        getView()!!.findViewById<TextView>(ProR.id.btn_confirm)?.setOnClickListener(this)
        // btn_normal is routed to the same confirm branch as btn_confirm in onClick.
        getView()!!.findViewById<TextView>(ProR.id.btn_normal)?.setOnClickListener(this)
        // A click on the root layout dismisses the dialog without calling the callback.
        getView()!!.findViewById<RelativeLayout>(ProR.id.rl_common_dialog)?.setOnClickListener(this)
    }

    override fun initView(view: android.view.View?) {
        // setText with an id that is not a string resource throws, and the empty catch then leaves
        // the layout's own text in place.
        if (!TextUtil.isEmpty(mTitle)) {
            getView()!!.findViewById<TextView>(ProR.id.tv_title)?.text = mTitle
        } else {
            try {
                getView()!!.findViewById<TextView>(ProR.id.tv_title)?.setText(mTitleId)
            } catch (e: Exception) {
            }
        }
        if (!TextUtil.isEmpty(mCancel)) {
            getView()!!.findViewById<TextView>(ProR.id.btn_cancel)?.text = mCancel
        } else {
            try {
                getView()!!.findViewById<TextView>(ProR.id.btn_cancel)?.setText(mCancelId)
            } catch (e: Exception) {
            }
        }
        if (!TextUtil.isEmpty(mConfirm)) {
            getView()!!.findViewById<TextView>(ProR.id.btn_confirm)?.text = mConfirm
        } else {
            try {
                getView()!!.findViewById<TextView>(ProR.id.btn_confirm)?.setText(mConfirmId)
            } catch (e: Exception) {
            }
        }
        // Only btn_confirm gets this flag, and btn_normal stays enabled.
        getView()!!.findViewById<TextView>(ProR.id.btn_confirm)?.isEnabled = isConfirmEnabled
        if (!TextUtil.isEmpty(mContent)) {
            getView()!!.findViewById<TextView?>(ProR.id.tv_content)?.text = mContent
        } else {
            if (mContentId != 0) {
                try {
                    getView()!!.findViewById<TextView>(ProR.id.tv_content)?.setText(mContentId)
                } catch (e: Exception) {
                }
            }
        }
        // addView throws IllegalStateException if the custom view already has a parent, so it must
        // be detached first.
        if (null != mView) {
            getView()!!.findViewById<FrameLayout>(ProR.id.layoutView).addView(mView)
            val tv_content = getView()!!.findViewById<TextView>(ProR.id.tv_content)
            tv_content.visibility = View.GONE
        }
        // False hides cancel and confirm and shows the single btn_normal instead.
        if (!isCancelShow) {
            showSoleButton()
        }
        // The checkbox is cleared each time initView runs, so a reshown dialog starts unchecked.
        getView()!!.findViewById<AppCompatCheckBox>(ProR.id.cbText)?.isChecked = false
    }

    override fun onClick(v: android.view.View?) {
        // A click inside the guard's window is dropped entirely, including the dismiss.
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.btn_cancel -> {
                mOnBtnCallBack?.onCancel(mType)
                dismiss()
            }
            R.id.btn_confirm, R.id.btn_normal -> {
                // The callback runs before dismiss, so it can still read the dialog's views, for
                // example the checkbox state passed here.
                mOnBtnCallBack?.onConfirm(mType, getView()!!.findViewById<AppCompatCheckBox>(ProR.id.cbText).isChecked)
                dismiss()
            }
            R.id.rl_common_dialog -> {
                dismiss()
            }
        }
    }

    // With a dismiss listener set, any key event closes the dialog
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (mOnDismissListener != null) {
            dismiss()
            return true
        } else {
            return false
        }
    }

    fun setTitle(title: String) = apply {
        mTitle = title
    }

    /**
     * Returns Unit, unlike the other setters, so it cannot sit inside a chain.
     */
    fun setType(type: Int) {
        mType = type
    }

    fun setTitle(title_id: Int) = apply {
        mTitleId = title_id
    }

    fun setContent(content: String) = apply {
        mContent = content
    }

    fun setContentView(view: View) = apply {
        mView = view
    }

    fun setCancel(cancel: String) = apply {
        mCancel = cancel
    }

    fun setCancel(cancel_id: Int) = apply {
        mCancelId = cancel_id
    }

    fun setConfirm(confirm: String) = apply {
        mConfirm = confirm
    }

    fun setConfirm(confirm_id: Int) = apply {
        mConfirmId = confirm_id
    }

    /**
     * Looks the view up on every access, and the !! throws NullPointerException if the dialog's
     * view does not exist yet.
     */
    val btnConfirm: TextView?
        get() = getView()!!.findViewById(ProR.id.btn_confirm)

    fun setIsCancelShow(isCancelShow: Boolean) = apply {
        this.isCancelShow = isCancelShow
    }

    fun setConfirmIsEnabled(isConfirmEnabled: Boolean) = apply {
        this.isConfirmEnabled = isConfirmEnabled
    }

    fun setContent(content_id: Int) = apply {
        mContentId = content_id
    }

    fun setOnBtnCallBack(callback: ButtonCallback?) = apply {
        mOnBtnCallBack = callback
    }

    /**
     * The listener is kept here as well, because onKey uses its presence to decide whether to
     * consume keys.
     */
    override fun setOnDismissListener(dismissListener: DialogInterface.OnDismissListener?) {
        mOnDismissListener = dismissListener
        super.setOnDismissListener(dismissListener)
    }

    interface ButtonCallback {
        fun onCancel(mType: Int?)

        fun onConfirm(mType: Int?, isChecked: Boolean)
    }

    /**
     * Nothing in this class calls this method, so a caller uses it to undo showSoleButton after
     * the view exists.
     */
    fun showTwoButton() {
        getView()!!.findViewById<TextView>(ProR.id.btn_cancel).setVisibility(View.VISIBLE)
        getView()!!.findViewById<TextView>(ProR.id.btn_confirm).setVisibility(View.VISIBLE)
        getView()!!.findViewById<TextView>(ProR.id.btn_normal).setVisibility(View.GONE)
    }

    fun showSoleButton() {
        getView()!!.findViewById<TextView>(ProR.id.btn_cancel).setVisibility(View.GONE)
        getView()!!.findViewById<TextView>(ProR.id.btn_confirm).setVisibility(View.GONE)
        getView()!!.findViewById<TextView>(ProR.id.btn_normal).setVisibility(View.VISIBLE)
    }

    /**
     * The text is set first, then the visibility swap is done.
     */
    fun showSoleButton(textid: Int) {
        getView()!!.findViewById<TextView>(ProR.id.btn_normal).setText(textid)
        showSoleButton()
    }

    /**
     * 注册生命周期观察者,用于在页面结束时关闭弹窗
     */
    fun setLifecycle(context: Context) {
        if (context is LifecycleOwner) {//针对 androidx
            context.lifecycle.addObserver(this)
        }
    }

    //监听生命周期方法,ON_STOP 时若 Activity 正在结束则关闭弹窗
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDismiss() {
        // Closes the dialog only when it is visible and its context is an Activity that is
        // finishing. Any other stop, for example going to the background, leaves it open.
        if (this.isVisible) {
            if (this.context !is Activity) {
                return
            }
            if ((this.context as Activity).isFinishing) {
                // State may already be saved by ON_STOP, and a plain dismiss could then throw,
                // which is why the state-loss variant is used.
                dismissAllowingStateLoss()
            }
        }

    }

    fun show(content: Context?) {
        // An Activity that is not a FragmentActivity, or an application context, falls to the last
        // branch and throws an exception with its class name. A null context throws its own
        // message.
        if (content is FragmentActivity) {
            show(content.supportFragmentManager)
        } else if ((content as Any?) is Fragment) {
            show((content as Any as Fragment).fragmentManager)
        } else if (content == null) {
            throw Exception("content null error.")
        } else {
            throw Exception("content error. class:" + content.javaClass.name)
        }
    }

}
