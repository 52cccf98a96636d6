/*
 * Provides a reusable two-button dialog built through chainable setters. Each text can be stored
 * as a string or as a resource id, and initView prefers a non-empty string over its id. initView
 * can also swap the message for a custom view or collapse the buttons to a single middle one.
 * Cancel, confirm and the single button dismiss first and then report the stored type to the
 * callback. The outer layout and the root view dismiss without any callback, the root only when
 * touch-outside canceling is on. After setLifecycle with a LifecycleOwner, ON_STOP dismisses the
 * dialog while its activity finishes, and onDestroy removes the observer.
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
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.android.pelrivik.baseui.BaseDialog
import com.draverex.phonebooster.pro.R
import com.atn.smart.cleanmaster.R as AppR
import com.pelrivik.android.base.utils.ClickGuard
import ad.util.CommonUtils

open class CommonDialog : BaseDialog(), View.OnClickListener, LifecycleObserver {

    private var mOnBtnCallBack: CommonDialogCallBack? = null
    private var mOnDismissListener: DialogInterface.OnDismissListener? = null
    private var mOnKeyListener: CommonDialogKeyCallBack? = null
    private var mTitle: String = ""
    /**
     * Used only while mTitle is empty; setTitle(id) replaces this default.
     */
    private var mTitleId: Int = AppR.string.WiFiSafety_Tips
    private var mContent: CharSequence = ""
    /**
     * Zero means no content resource, and initView then leaves the layout's own content text.
     */
    private var mContentId: Int = 0
    private var mCancel: String = ""
    private var mCancelId: Int = AppR.string.WiFiSafety_Cancel
    private var mConfirm: String = ""
    private var mConfirmId: Int = AppR.string.WiFiSafety_Confirm
    /**
     * When false, initView switches to the single middle button after setting the texts.
     */
    private var isCancelShow = true
    private var isConfirmEnabled = true
    /**
     * Read only by the root view's click listener; clicks on the outer layout dismiss regardless.
     */
    private var isCanceledOnTouchOutside = true


    private var mType: Int? = null

    /**
     * Optional custom body, added into layoutView; when set, tv_content is hidden.
     */
    private var mView: View? = null
    /**
     * Kept so onDestroy removes this observer from the same lifecycle it was added to.
     */
    private var subscriber: LifecycleOwner? = null

    /**
     * requireView throws if this is called before the view is created or after it is destroyed.
     */
    fun getBtnConfirm(): TextView? {
        return requireView().findViewById<TextView>(R.id.btn_confirm)
    }

    override fun getLayoutId(): Int {
        return AppR.layout.dialog_common
    }

    override fun initView(view: View?) {
        if (!CommonUtils.isEmpty(mTitle)) {
            requireView().findViewById<TextView>(R.id.tv_title)?.text = mTitle
        } else {
            // An invalid resource id throws Resources.NotFoundException, which is swallowed so the
            // layout's own text stays.
            try {
                requireView().findViewById<TextView>(R.id.tv_title)?.setText(mTitleId)
            } catch (e: Exception) {
            }
        }

        if (!CommonUtils.isEmpty(mCancel)) {
            requireView().findViewById<TextView>(R.id.btn_cancel)?.text = mCancel
        } else {
            try {
                requireView().findViewById<TextView>(R.id.btn_cancel)?.setText(mCancelId)
            } catch (e: Exception) {
            }
        }

        if (!CommonUtils.isEmpty(mConfirm)) {
            requireView().findViewById<TextView>(R.id.btn_confirm)?.text = mConfirm
        } else {
            // Only confirm has a fallback here: a failed lookup shows the literal "OK".
            try {
                requireView().findViewById<TextView>(R.id.btn_confirm)?.setText(mConfirmId)
            } catch (e: Exception) {
                requireView().findViewById<TextView>(R.id.btn_confirm)?.text = "OK"
            }
        }

        // Applies whether the confirm text came from a string or a resource id.
        requireView().findViewById<TextView>(R.id.btn_confirm)?.isEnabled = isConfirmEnabled

        // A content string wins over mContentId; with an empty string and an id of 0, neither is
        // applied.
        if (!CommonUtils.isEmpty(mContent)) {
            requireView().findViewById<TextView>(R.id.tv_content)?.text = mContent
        } else if (mContentId != 0) {
            try {
                requireView().findViewById<TextView>(R.id.tv_content)?.setText(mContentId)
            } catch (e: Exception) {
            }
        }

        // These lookups have no null check, so the layout must contain both layoutView and
        // tv_content or this throws.
        if (mView != null) {
            requireView().findViewById<FrameLayout>(R.id.layoutView).addView(mView)
            requireView().findViewById<TextView>(R.id.tv_content).visibility = View.GONE
        }

        // Runs after the texts are set, so btn_normal keeps its layout text unless
        // showSoleButton(textId) is used.
        if (!isCancelShow) {
            showSoleButton()
        }
    }

    override fun initData() {
    }

    override fun initListener() {
        requireView().findViewById<TextView>(R.id.btn_cancel)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_confirm)?.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_normal)?.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rl_common_dialog)?.setOnClickListener(this)
        // view is the fragment's root view; this listener uses dismissAllowingStateLoss, unlike
        // the button paths.
        view?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickGuard.isFastClick()) {
                    return
                }
                if (isCanceledOnTouchOutside){
                    dismissAllowingStateLoss()
                }
            }

        })
    }


    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick()) {
            return
        }
        // Dismiss comes before each callback, so the callback runs after the dialog has started
        // closing.
        when (v?.id) {
            AppR.id.btn_cancel -> {
                dismiss()
                mOnBtnCallBack?.onCancel(mType)
            }

            // btn_normal counts as confirm, so single-button mode reports onConfirm.
            AppR.id.btn_confirm, AppR.id.btn_normal -> {
                dismiss()
                mOnBtnCallBack?.onConfirm(mType)
            }
            AppR.id.rl_common_dialog -> dismiss()
        }
    }

    /**
     * Runs on the observed owner's ON_STOP, and only while the dialog is visible and its activity
     * is finishing; the state-loss variant is used because state may already be saved by then.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDismiss() {
        if (isVisible) {
            val activity = context
            if (activity is Activity && activity.isFinishing) {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * The key action is not checked, so both down and up events reach these branches. Once a
     * dismiss listener is set, any key dismisses and is consumed; otherwise false leaves default
     * handling.
     */
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return when {
            mOnKeyListener != null && keyCode == KeyEvent.KEYCODE_BACK -> {
                mOnKeyListener?.call()
                dismiss()
                true
            }
            mOnDismissListener != null -> {
                dismiss()
                true
            }
            else -> false
        }
    }

    fun setCancel(cancel: String): CommonDialog {
        this.mCancel = cancel
        return this
    }

    /**
     * A null argument keeps the previous confirm text.
     */
    fun setConfirm(confirm: String?): CommonDialog {
        if (confirm != null) {
            this.mConfirm = confirm
        }
        return this
    }

    fun setConfirmIsEnabled(isConfirmEnabled: Boolean): CommonDialog {
        this.isConfirmEnabled = isConfirmEnabled
        return this
    }

    fun setContent(content: CharSequence): CommonDialog {
        this.mContent = content
        return this
    }

    fun setContentView(view: View): CommonDialog {
        this.mView = view
        return this
    }

    fun setIsCancelShow(isCancelShow: Boolean): CommonDialog {
        this.isCancelShow = isCancelShow
        return this
    }

    /**
     * A context that is not a LifecycleOwner is ignored, so onDismiss is then never triggered by a
     * lifecycle.
     */
    fun setLifecycle(context: Context): CommonDialog {
        if (context is LifecycleOwner) {
            subscriber = context
            context.lifecycle.addObserver(this)
        }
        return this
    }

    /**
     * Removes the observer before super so the owner stops calling onDismiss on a destroyed
     * dialog.
     */
    override fun onDestroy() {
        subscriber?.lifecycle?.removeObserver(this)
        subscriber = null
        super.onDestroy()
    }

    fun setOnBtnCallBack(callBack: CommonDialogCallBack?): CommonDialog {
        this.mOnBtnCallBack = callBack
        return this
    }


    /**
     * The listener is also stored because onKey checks for it to decide whether to consume keys.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        this.mOnDismissListener = listener
        super.setOnDismissListener(listener)
    }

    fun setOnKeyCallBack(listener: CommonDialogKeyCallBack?): CommonDialog {
        this.mOnKeyListener = listener
        return this
    }

    fun setTitle(title: String): CommonDialog {
        this.mTitle = title
        return this
    }

    fun setCanceledOnTouchOutside(isCanceledOnTouchOutside: Boolean): CommonDialog {
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside
        return this
    }

    fun setType(type: Int) {
        this.mType = type
    }

    /**
     * A FragmentActivity uses its supportFragmentManager; a null or any other context throws a
     * plain Exception naming the class.
     */
    fun show(context: Context?) {
        if (context is FragmentActivity) {
            show(context.supportFragmentManager)
        } else if ((context as Any?) is Fragment) {
            @Suppress("DEPRECATION")
            show((context as Any as Fragment).fragmentManager)
        } else {
            throw Exception(if (context == null) "content null error." else "content error. class:" + context.javaClass.name)
        }
    }

    /**
     * Needs the view to exist. It hides both buttons and shows btn_normal, whose clicks go to
     * onConfirm.
     */
    fun showSoleButton() {
        requireView().findViewById<TextView>(R.id.btn_cancel).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.btn_confirm).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.btn_normal).visibility = View.VISIBLE
    }

    fun showSoleButton(textId: Int) {
        requireView().findViewById<TextView>(R.id.btn_normal).setText(textId)
        showSoleButton()
    }

    /**
     * Reverses showSoleButton and can be called after initView to bring back both buttons.
     */
    fun showTwoButton() {
        requireView().findViewById<TextView>(R.id.btn_cancel).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.btn_confirm).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.btn_normal).visibility = View.GONE
    }

    /**
     * Takes effect only while mCancel is empty, because initView prefers the string;
     * setConfirm(id) and setContent(id) work the same way.
     */
    fun setCancel(id: Int): CommonDialog {
        this.mCancelId = id
        return this
    }

    fun setConfirm(id: Int): CommonDialog {
        this.mConfirmId = id
        return this
    }

    fun setContent(id: Int): CommonDialog {
        this.mContentId = id
        return this
    }

    fun setTitle(id: Int): CommonDialog {
        this.mTitleId = id
        return this
    }

    /**
     * 通用弹框回调接口
     */
    interface CommonDialogCallBack {

        /**
         * 取消回调接口
         */
        fun onCancel(type: Int?)

        /**
         * 确认回调接口
         */
        fun onConfirm(type: Int?)
    }

    /**
     * 通用彈框按鍵回調接口
     */
    interface CommonDialogKeyCallBack {

        /**
         * 通用彈窗按鍵響應回調
         */
        fun call()
    }
}
