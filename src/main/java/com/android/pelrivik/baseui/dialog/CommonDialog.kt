/*
 * A confirm/cancel dialog fragment whose chained setters only store texts, string resource ids, a
 * custom view and flags. initView later copies them into the dialog_common layout, and a non-empty
 * string always wins over its resource id. Button clicks reach onClick, which dismisses first and
 * then reports to ButtonCallback with the stored type. setLifecycle lets ON_STOP close the dialog
 * when its activity is finishing. Setters must run before initView, while showTwoButton,
 * showSoleButton and getBtnConfirm need the view to exist already, because they call getView()!!.
 */
package com.android.pelrivik.baseui.dialog

import ad.util.CommonUtils
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.android.pelrivik.baseui.BaseDialog
import com.android.pelrivik.baseui.R
import com.pelrivik.android.base.utils.ClickGuard

/**
 * Acts as its own click listener for the buttons and the rl_common_dialog area, and as a lifecycle
 * observer of the host passed to setLifecycle.
 */
class CommonDialog : BaseDialog(), View.OnClickListener, LifecycleObserver {

    private var subscriber: LifecycleOwner? = null

    /**
     * Read only by onKey, and only for the back key.
     */
    private var mOnKeyListener: KeyCallback? = null

    /**
     * Kept here as well as in the superclass so that onKey can tell whether a dismiss listener was
     * set.
     */
    private var mOnDismissListener: DialogInterface.OnDismissListener? = null

    /**
     * Handed back unchanged to onCancel and onConfirm, and stays null if setType is never called.
     */
    private var mType: Int? = null

    private var mOnBtnCallBack: ButtonCallback? = null

    /**
     * initView uses this when it is non-empty and falls back to mTitleId otherwise; the same rule
     * holds for mCancel/mCancelId and mConfirm/mConfirmId.
     */
    private var mTitle: String = ""

    @StringRes
    private var mTitleId = R.string.WiFiSafety_Tips

    private var mContent: CharSequence = ""

    /**
     * Zero means no content resource, and initView then leaves tv_content as the layout has it.
     */
    private var mContentId = 0

    /**
     * When set, initView puts this view into layoutView and hides tv_content.
     */
    private var mView: View? = null

    private var mCancel: String = ""

    @StringRes
    private var mCancelId = R.string.WiFiSafety_Cancel

    private var mConfirm: String = ""

    @StringRes
    private var mConfirmId = R.string.WiFiSafety_Confirm

    /**
     * When false, initView switches to the single btn_normal button.
     */
    private var isCancelShow = true

    private var isConfirmEnabled = true

    /**
     * Checked only by the root view's click listener in initListener.
     */
    private var isCanceledOnTouchOutside = true

    /**
     * Registers only when the context is a LifecycleOwner, otherwise nothing happens; either way
     * the dialog is returned for chaining.
     */
    fun setLifecycle(context: Context): CommonDialog {
        if (context is LifecycleOwner) {
            context.lifecycle.addObserver(this)
        }
        return this
    }

    fun setOnBtnCallBack(onBtnCallBack: ButtonCallback?): CommonDialog {
        this.mOnBtnCallBack = onBtnCallBack
        return this
    }

    fun setOnKeyCallBack(onKeyCallBack: KeyCallback?): CommonDialog {
        this.mOnKeyListener = onKeyCallBack
        return this
    }

    /**
     * Forwards to the superclass after storing the listener, so normal dismiss handling still gets
     * it.
     */
    override fun setOnDismissListener(listener: DialogInterface.OnDismissListener?) {
        mOnDismissListener = listener
        super.setOnDismissListener(listener)
    }

    /**
     * Unlike the other setters it returns nothing and cannot be chained.
     */
    fun setType(type: Int) {
        mType = type
    }

    /**
     * Throws if the view has not been created yet.
     */
    fun getBtnConfirm(): TextView? {
        return getView()!!.findViewById(R.id.btn_confirm)
    }

    fun setTitle(title: String): CommonDialog {
        mTitle = title
        return this
    }

    fun setTitle(titleId: Int): CommonDialog {
        this.mTitleId = titleId
        return this
    }


    /**
     * Sets a custom content view; when set, it replaces the text content of [setContent].
     */
    fun setContentView(view: View): CommonDialog {
        mView = view
        return this
    }

    fun setContent(content: CharSequence): CommonDialog {
        mContent = content
        return this
    }

    fun setContent(contentId: Int): CommonDialog {
        this.mContentId = contentId
        return this
    }


    fun setCancel(cancel: String): CommonDialog {
        mCancel = cancel
        return this
    }

    fun setCancel(cancelId: Int): CommonDialog {
        this.mCancelId = cancelId
        return this
    }

    fun setConfirm(confirm: String): CommonDialog {
        mConfirm = confirm
        return this
    }

    fun setConfirm(confirmId: Int): CommonDialog {
        this.mConfirmId = confirmId
        return this
    }

    fun setIsCancelShow(isCancelShow: Boolean): CommonDialog {
        this.isCancelShow = isCancelShow
        return this
    }

    fun setConfirmIsEnabled(isConfirmEnabled: Boolean): CommonDialog {
        this.isConfirmEnabled = isConfirmEnabled
        return this
    }

    fun setCanceledOnTouchOutside(isCanceledOnTouchOutside: Boolean): CommonDialog {
        this.isCanceledOnTouchOutside = isCanceledOnTouchOutside
        return this
    }

    /**
     * Shows cancel and confirm and hides btn_normal, undoing showSoleButton.
     */
    fun showTwoButton() {
        val btnCancel = getView()!!.findViewById<TextView>(R.id.btn_cancel)
        btnCancel?.visibility = View.VISIBLE
        val btnConfirm = getView()!!.findViewById<TextView>(R.id.btn_confirm)
        btnConfirm?.visibility = View.VISIBLE
        val btnTip = getView()!!.findViewById<TextView>(R.id.btn_normal)
        btnTip?.visibility = View.GONE
    }

    /**
     * Sets the single button's label, then hides cancel and confirm through showSoleButton().
     */
    fun showSoleButton(@StringRes textId: Int): CommonDialog {
        val btnTip = getView()!!.findViewById<TextView>(R.id.btn_normal)
        btnTip?.setText(textId)
        showSoleButton()
        return this
    }

    fun showSoleButton() {
        val btnCancel = getView()!!.findViewById<TextView>(R.id.btn_cancel)
        btnCancel?.visibility = View.GONE
        val btnConfirm = getView()!!.findViewById<TextView>(R.id.btn_confirm)
        btnConfirm?.visibility = View.GONE
        val btnTip = getView()!!.findViewById<TextView>(R.id.btn_normal)
        btnTip?.visibility = View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_common
    }

    override fun initData() {

    }

    override fun initListener() {
        val btnCancel = getView()!!.findViewById<TextView>(R.id.btn_cancel)
        btnCancel?.setOnClickListener(this)
        val btnConfirm = getView()!!.findViewById<TextView>(R.id.btn_confirm)
        btnConfirm?.setOnClickListener(this)
        val btnNormal = getView()!!.findViewById<TextView>(R.id.btn_normal)
        btnNormal?.setOnClickListener(this)
        // A click here goes to onClick, which dismisses without checking isCanceledOnTouchOutside.
        val rl_common_dialog = getView()!!.findViewById<RelativeLayout>(R.id.rl_common_dialog)
        rl_common_dialog?.setOnClickListener(this)
        // Only the root view's own click listener honours isCanceledOnTouchOutside. It uses
        // dismissAllowingStateLoss, so the dismiss does not fail after the state is saved.
        getView()?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (ClickGuard.isFastClick()) {
                    return
                }
                if (isCanceledOnTouchOutside) {
                    dismissAllowingStateLoss()
                }
            }
        })
    }

    override fun initView(view: View?) {
        if (!CommonUtils.isEmpty2(mTitle)) {
            val tvTitle = getView()!!.findViewById<TextView>(R.id.tv_title)
            tvTitle?.text = mTitle
        } else {
            // If the resource id cannot be resolved, the exception is swallowed and the title
            // keeps its layout text.
            try {
                val tvTitle = getView()!!.findViewById<TextView>(R.id.tv_title)
                tvTitle?.setText(mTitleId)
            } catch (e: Exception) {
            }
        }

        if (!CommonUtils.isEmpty2(mCancel)) {
            val btnCancel = getView()!!.findViewById<TextView>(R.id.btn_cancel)
            btnCancel?.text = mCancel
        } else {
            try {
                val btnCancel = getView()!!.findViewById<TextView>(R.id.btn_cancel)
                btnCancel?.setText(mCancelId)
            } catch (e: Exception) {
            }
        }

        if (!CommonUtils.isEmpty2(mConfirm)) {
            val btnConfirm = getView()!!.findViewById<TextView>(R.id.btn_confirm)
            btnConfirm?.text = mConfirm
        } else {
            try {
                val btnConfirm = getView()!!.findViewById<TextView>(R.id.btn_confirm)
                btnConfirm?.setText(mConfirmId)
            } catch (e: Exception) {
                // Unlike the title and cancel cases, a confirm id that fails to resolve falls back
                // to the literal label "OK".
                val btnConfirm = getView()!!.findViewById<TextView>(R.id.btn_confirm)
                btnConfirm?.text = "OK"
            }
        }

        // Applied after the label, whichever source the label came from.
        val btnConfirm = getView()!!.findViewById<TextView>(R.id.btn_confirm)
        btnConfirm?.isEnabled = isConfirmEnabled

        // Text content wins over mContentId. For example, content "Retry?" with mContentId also
        // set shows "Retry?".
        if (!CommonUtils.isEmpty2(mContent)) {
            val tvContent = getView()!!.findViewById<TextView>(R.id.tv_content)
            tvContent?.text = mContent
        } else if (mContentId != 0) {
            try {
                val content = getView()!!.findViewById<TextView>(R.id.tv_content)
                content?.setText(mContentId)
            } catch (e: Exception) {
            }
        }

        // A custom view takes the place of tv_content even when text content was also set. mView
        // is first detached from any parent it still has.
        if (mView != null) {
            val layoutView = getView()!!.findViewById<FrameLayout>(R.id.layoutView)
            (mView?.parent as? ViewGroup)?.removeView(mView)
            layoutView.addView(mView)
            val tvContent = getView()!!.findViewById<TextView>(R.id.tv_content)
            tvContent.visibility = View.GONE
        }
        // Hiding cancel also hides confirm, leaving btn_normal with the text from the layout
        // unless showSoleButton(textId) changed it.
        if (!isCancelShow) {
            showSoleButton()
        }

    }

    /**
     * ClickGuard drops rapid repeat clicks. Each branch dismisses before it calls back, so a
     * callback that opens another dialog runs after this one is closed.
     */
    override fun onClick(v: View?) {
        if (ClickGuard.isFastClick()) {
            return
        }
        when (v?.id) {
            R.id.btn_cancel -> {
                dismiss()
                mOnBtnCallBack?.onCancel(mType);
            }
            R.id.btn_confirm -> {
                dismiss()
                mOnBtnCallBack?.onConfirm(mType)
            }
            // The single button reports as a confirm with the same type.
            R.id.btn_normal -> {
                dismiss()
                mOnBtnCallBack?.onConfirm(mType)
            }
            R.id.rl_common_dialog -> {
                dismiss()
            }
        }
    }

    /**
     * The type is whatever setType stored, or null.
     */
    interface ButtonCallback {
        fun onCancel(type: Int?)
        fun onConfirm(type: Int?)
    }

    interface KeyCallback {
        fun call()
    }

    /**
     * A FragmentActivity shows through its supportFragmentManager. A null context throws "content
     * null error.", and any other unmatched context throws an exception that names its class.
     */
    @Throws(Exception::class)
    fun show(context: Context?) =
        if (context is FragmentActivity) {
            show(context.supportFragmentManager)
        } else if ((context as Any?) is Fragment) {
            show(((context as Any) as Fragment).fragmentManager)
        } else {
            if (context == null) {
                throw Exception("content null error.")
            } else {
                throw Exception("content error. class:" + context.javaClass.name)
            }
        }


    /**
     * Runs on the observed owner's ON_STOP. It closes the dialog only when it is visible and its
     * activity is finishing, and it allows state loss because the state may already be saved by
     * then.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onDismiss() {
        if (isVisible && this.context is Activity &&
            (this.context as Activity).isFinishing
        ) {
            this.dismissAllowingStateLoss()
        }
    }

    // Back key runs the key callback; with a dismiss listener set, any key closes the dialog.
    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        // Returning true consumes the key. A non-back key with a key callback set falls through to
        // the dismiss-listener check, and with neither callback set, false leaves the key to
        // default dialog handling.
        return if (mOnKeyListener != null && keyCode == KeyEvent.KEYCODE_BACK) {
            mOnKeyListener?.call()
            dismiss()
            true
        } else {
            if (mOnDismissListener != null) {
                dismiss()
                true
            } else {
                false
            }
        }
    }
}
