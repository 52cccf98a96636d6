/*
 * Asks the user to confirm whether auto-start was turned on. It shows a static guide image when
 * mIsOppo is set and otherwise a looping Lottie animation. The caller passes confirm, cancel and
 * key listeners through setListener before any click. The yes, no and close buttons and the back
 * key lead to handlers that stop the animation, notify the matching listener and dismiss the
 * dialog. The lifecycle methods pause, resume and cancel the animation only when mNeedAni is set.
 * Each tracked event carries the from location, the device brand and the SDK version.
 */
package com.draverex.phonebooster.pro.ui.permission

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.airbnb.lottie.LottieAnimationView
import com.draverex.phonebooster.pro.util.CommonHelper
import com.android.pelrivik.baseui.BaseDialog
import com.android.skyunion.statistics.EventTracker
import com.draverex.phonebooster.pro.R.id as RId
import com.draverex.phonebooster.pro.util.AutoStartDialogListener
import com.draverex.phonebooster.pro.util.DialogCancelListener
import com.draverex.phonebooster.pro.widget.CleanScanManager
import com.atn.smart.cleanmaster.R
import com.pelrivik.android.base.common.dialog.CommonDialog
import com.pelrivik.android.base.utils.ImageLoader
import com.pelrivik.android.base.utils.SharedPrefs

class PermissionUserCheckDialog : BaseDialog() {

    /**
     * onCreate sets this to true only when neither mIsHW nor mIsOppo is set; this class never
     * changes either flag from false.
     */
    private var mNeedAni: Boolean = false
    private var mIsHW: Boolean = false
    private var mOnConfirmListener: CommonDialog.OnConfirmListener? = null
    private var mOnCancelListener: CommonDialog.OnCancelListener? = null
    private var mOnKeyListener: CommonDialog.OnKeyListener? = null
    private var mIsOppo: Boolean = false
    /**
     * Sent as the location parameter of every tracked event; it must be set before the view is
     * built, because initView logs it at once.
     */
    var from: String = "null"  // 记录是哪个功能页面

    override fun getLayoutId() = R.layout.dialog_permission_user_check

    override fun initView(contentView: View?) {
        // Tracked each time the view is built; if from was never set, the location is the string
        // "null".
        EventTracker.trackEventWithParams("AutoStart_Permisson_Confirm_Show", "location", from, "Brand", ImageLoader.getBrand(), "SysVersion", Build.VERSION.SDK_INT)
        // In the Oppo case the Lottie view keeps the visibility it has in the layout, and only the
        // guide image is replaced.
        if (mIsOppo) {
            view?.findViewById<AppCompatImageView>(RId.iv_guide)?.setImageResource(R.drawable.oppo_self_start)
        } 
        else {
            view?.findViewById<AppCompatImageView>(RId.iv_guide)?.visibility = View.GONE
            view?.findViewById<LottieAnimationView>(RId.lottie_view)?.visibility = View.VISIBLE
            view?.findViewById<LottieAnimationView>(RId.lottie_view)?.setAnimation("auto_start_permission.json")
            // A repeat count of -1 makes Lottie loop the animation until it is cancelled.
            view?.findViewById<LottieAnimationView>(RId.lottie_view)?.repeatCount = -1
            view?.findViewById<LottieAnimationView>(RId.lottie_view)?.let { CommonHelper.playLottie(it) }
        }
    }

    override fun initData() {

    }

    override fun initListener() {
        view?.findViewById<TextView>(RId.tv_yes)?.setOnClickListener(PermissionUserCheckClickListener(0, this))
        view?.findViewById<TextView>(RId.tv_no)?.setOnClickListener(PermissionUserCheckClickListener(1, this))
        view?.findViewById<AppCompatImageView>(RId.iv_close)?.setOnClickListener(PermissionUserCheckClickListener(2, this))
    }

    fun onConfirmClick() {
        // The animation is cancelled before the listener runs or the dialog is dismissed, on every
        // button path.
        cancelAnimAndRemoveListeners()
        if (mOnConfirmListener != null) {
            // The opened event is tracked only when a confirm listener is set, and that listener
            // is given a null argument.
            EventTracker.trackEventWithParams("AutoStart_Permisson_Opened_Click", "location", from, "Brand", ImageLoader.getBrand(), "SysVersion", Build.VERSION.SDK_INT)
            val listener = mOnConfirmListener!!
            listener.onConfirm(null)
        }
        dismissAllowingStateLoss()
    }
    
    fun onCancelClick() {
        cancelAnimAndRemoveListeners()
        if (mOnCancelListener != null) {
            EventTracker.trackEventWithParams("AutoStart_Permisson_NotOpened", "location", from, "Brand", ImageLoader.getBrand(), "SysVersion", Build.VERSION.SDK_INT)
            // The cancel listener must be an AutoStartDialogListener or this cast throws
            // ClassCastException; its inner listener may be null and is then skipped.
            val callback = (mOnCancelListener as AutoStartDialogListener).listener
            // The preference is set to false before the callback hears the false result, so code
            // reacting to the callback already sees it stored.
            SharedPrefs.getInstance().putBoolean("background_auto_start_is_allowed", false)
            callback?.onAutoStartResult(false)
        }
        // Dismisses even when no cancel listener is set, in which case the event is not tracked
        // and the preference is left alone.
        dismissAllowingStateLoss()
    }
    
    private fun onCloseClick() {
        cancelAnimAndRemoveListeners()
        // The key listener is cast to DialogCancelListener, so any other OnKeyListener type throws
        // here.
        if (mOnKeyListener != null) {
            (mOnKeyListener as DialogCancelListener).onCancel()
        }
        dismissAllowingStateLoss()
    }

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        // Only the first ACTION_DOWN of back (repeatCount 0) is consumed, taking the same path as
        // the close button; any other event returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            cancelAnimAndRemoveListeners()
            if (mOnKeyListener != null) {
                (mOnKeyListener as DialogCancelListener).onCancel()
            }
            dismissAllowingStateLoss()
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Evaluated once at creation, so flags changed later have no effect on the pause, resume
        // and destroy handling.
        mNeedAni = !mIsHW && !mIsOppo
    }

    override fun onResume() {
        super.onResume()
        if (mNeedAni) {
            view?.findViewById<LottieAnimationView>(RId.lottie_view)?.let { CommonHelper.resumeLottie(it) }
        }
        // CleanScanManager is set inactive each time the dialog resumes, whether or not the
        // animation runs.
        CleanScanManager.instance.setActive(false)
    }

    override fun onPause() {
        super.onPause()
        if (mNeedAni) {
            view?.findViewById<LottieAnimationView>(RId.lottie_view)?.let { CommonHelper.pauseLottie(it) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mNeedAni) {
            // Here the animation is cancelled with the context, unlike
            // cancelAnimAndRemoveListeners, which passes none.
            view?.findViewById<LottieAnimationView>(RId.lottie_view)?.let { CommonHelper.cancelLottie(it, context) }
        }
    }

    private fun cancelAnimAndRemoveListeners() {
        // Runs without checking mNeedAni; if the Lottie view is not found, nothing happens.
        view?.findViewById<LottieAnimationView>(RId.lottie_view)?.let { CommonHelper.cancelLottie(it) }
    }

    class PermissionUserCheckClickListener internal constructor(
            private val index: Int, private val dialog: PermissionUserCheckDialog) : View.OnClickListener {
        override fun onClick(v: View) {
            // Index 0 maps to yes, 1 to no and 2 to close; any other index throws
            // NullPointerException.
            when (index) {
                0 -> dialog.onConfirmClick()
                1 -> dialog.onCancelClick()
                2 -> dialog.onCloseClick()
                else -> throw NullPointerException()
            }
        }
    }
    
    /**
     * Any argument may be null: the matching handler then skips its callback, and for confirm and
     * cancel its tracked event, but still dismisses.
     */
    fun setListener(confirmListener: CommonDialog.OnConfirmListener?, cancelListener: CommonDialog.OnCancelListener?, keyListener: CommonDialog.OnKeyListener?) {
        mOnConfirmListener = confirmListener
        mOnCancelListener = cancelListener
        mOnKeyListener = keyListener
    }
}
